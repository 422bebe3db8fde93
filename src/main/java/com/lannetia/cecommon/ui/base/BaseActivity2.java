/*
 * An empty abstract base that inherits all message-bar and billing behavior unchanged.
 */
package com.lannetia.cecommon.ui.base;

public abstract class BaseActivity2 extends MessageBarBaseActivity {}
