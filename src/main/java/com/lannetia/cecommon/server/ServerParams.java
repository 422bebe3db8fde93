/*
 * Builder for one server request: a URL, a method that defaults to Get, an optional tag and an
 * ordered list of name/value parameters. Each setter returns this for chaining, and parameters are
 * appended, so duplicate names are kept in the order they were added.
 */
package com.lannetia.cecommon.server;

import com.lannetia.cecommon.data.CodedEnum;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

class ServerParams {
    public LinkedList<Param> params;
    public String url;
    public Method method;
    public String tag;

    public enum Method {Get, Post}

    public static class Param {
        public String name;
        public String value;

        public Param(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public ServerParams() {
        this.params = new LinkedList<>();
        this.method = Method.Get;
    }

    public ServerParams setMethod(Method m) {
        this.method = m;
        return this;
    }

    public ServerParams setUrl(String url) {
        this.url = url;
        return this;
    }

    public ServerParams addParam(String name, int value) {
        this.params.add(new Param(name, Integer.toString(value)));
        return this;
    }

    public ServerParams addParam(String name, long value) {
        this.params.add(new Param(name, Long.toString(value)));
        return this;
    }

    /**
     * Delegates to whichever addParam overload matches the return type of val().
     */
    public ServerParams addParam(String name, CodedEnum value) {
        return addParam(name, value.val());
    }

    public ServerParams addParam(String name, String value) {
        this.params.add(new Param(name, value));
        return this;
    }

    /**
     * Adds one Param per element under the same name using toString; an empty list adds nothing,
     * and a null element throws NullPointerException.
     */
    public ServerParams addParams(String name, List values) {
        Iterator it = values.iterator();
        while (it.hasNext()) {
            addParam(name, it.next().toString());
        }
        return this;
    }

    public ServerParams setTag(String tag) {
        this.tag = tag;
        return this;
    }
}
