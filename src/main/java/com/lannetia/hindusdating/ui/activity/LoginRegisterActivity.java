/*
 * One screen toggles between login and registration forms, held as two fragments and driven by two
 * buttons. The login button submits whichever form is current. The register button swaps the
 * fragments, trades the two button labels and shows the protocol text only while registration is
 * current. Every click consults currentFragment, so it must change together with each fragment
 * swap. initViews chooses the starting fragment from EXTRA_SHOW_REGISTER and sets the labels and
 * protocol visibility to match.
 */
package com.lannetia.hindusdating.ui.activity;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lannetia.cecommon.base.FragmentListener;
import com.lannetia.cecommon.data.CoreEnums;
import com.lannetia.cecommon.ui.base.BaseActivity;
import com.lannetia.cecommon.ui.base.BaseFragment;
import com.lannetia.cecommon.ui.base.BaseLoginActivity;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.hindusdating.in.R;
import com.lannetia.hindusdating.ui.fragment.LoginFragment;
import com.lannetia.hindusdating.ui.fragment.RegisterFragment;

public class LoginRegisterActivity extends BaseLoginActivity
                    implements View.OnClickListener, FragmentListener {

    private AppCompatButton loginButton;
    private AppCompatButton registerButton;

    /**
     * Boolean extra key: true starts on loginFragment with the protocol hidden, while false or a
     * missing extra starts on registerFragment.
     */
    public static final String EXTRA_SHOW_REGISTER = "Loginencourage".replace(StringUtils.getString2(R.string.aqmxzfilpive), "");

    private LoginFragment loginFragment;
    private RegisterFragment registerFragment;

    /**
     * Always loginFragment or registerFragment; onClick compares it by reference to decide what to
     * submit or show next.
     */
    private BaseFragment currentFragment;

    private TextView protocolText;

    private void submitRegisterForm() {

        // A null gender means none was chosen, so a message is shown instead of registering.
        CoreEnums.Gender gender = registerFragment.getGender();

        if (gender == null) {
            Snackbar.make(protocolText, R.string.nqtvtglroowf, Snackbar.LENGTH_SHORT).show();
        } else {
            int age = registerFragment.getAge();
            Log.d("Repocketgister".replace(StringUtils.getString2(R.string.ynpmwayoxdzt), ""), "geMobilender: ".replace(StringUtils.getString2(R.string.izpvyammhreq), "") + gender + ", age:research, ".replace(StringUtils.getString2(R.string.bqmrdrwkkhyi), "") + age);

            // The gender and age go to the base class's registerProfile.
            registerProfile(gender, age);
        }
    }

    private void submitLoginForm() {
        // Credentials from the login fragment go straight to the base class's loginWithId.
        loginWithId(loginFragment.getUserId(), loginFragment.getPassword());
    }

    @Override
    public void onFragmentEvent(String event, int value, Object param) {

    }

    @Override
    protected void showBatchHiAlert(boolean bHi) {

        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.putExtra(BaseActivity.EXTRA_SHOW_BATCH_HI, bHi);
        startActivity(mainIntent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn_login: {

                // The same button submits registration or login, depending on which fragment is
                // current.
                if (currentFragment == registerFragment) {
                    submitRegisterForm();
                } else {
                    submitLoginForm();
                }
                break;
            }

            case R.id.register_btn_login: {

                if (currentFragment == registerFragment) {
                    // The first argument is the fragment being shown, matching the currentFragment
                    // assignment below.
                    replaceFragment(loginFragment, registerFragment);
                    // The two label resources trade places between the buttons on each toggle.
                    loginButton.setText(R.string.mjfjjixxplgw);
                    registerButton.setText(R.string.mjeegmbsutkw);

                    currentFragment = loginFragment;

                    // INVISIBLE hides the protocol text but keeps its layout space.
                    protocolText.setVisibility(View.INVISIBLE);
                } else {
                    replaceFragment(registerFragment, loginFragment);

                    loginButton.setText(R.string.mjeegmbsutkw);
                    registerButton.setText(R.string.mjfjjixxplgw);

                    currentFragment = registerFragment;

                    protocolText.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.buyshbtrsfkl;
    }

    @Override
    protected void initViews() {
        loginButton = (AppCompatButton) findViewById(R.id.login_btn_login);
        registerButton = (AppCompatButton) findViewById(R.id.register_btn_login);
        protocolText = (TextView) findViewById(R.id.register_tv_protocol_text);

        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);

        boolean showRegister = getIntent().getBooleanExtra(EXTRA_SHOW_REGISTER, false);
        // showRegister gives index 1, otherwise 0; currentFragment below becomes loginFragment in
        // the first case and registerFragment in the second, matching the order the fragments are
        // passed.
        int defFragIndex = showRegister ? 1 : 0;

        // Both fragments must exist before switchFragments and before the reference comparisons in
        // onClick.
        registerFragment = RegisterFragment.newInstance();
        loginFragment = LoginFragment.newInstance();

        switchFragments(R.id.login_register_content_id, defFragIndex, registerFragment, loginFragment);

        currentFragment = showRegister ? loginFragment : registerFragment;

        // Labels and protocol visibility must match the onClick toggle state: with loginFragment
        // current, the protocol is hidden.
        if (showRegister) {
            loginButton.setText(R.string.mjfjjixxplgw);
            registerButton.setText(R.string.mjeegmbsutkw);

            protocolText.setVisibility(View.INVISIBLE);
        } else {
            loginButton.setText(R.string.mjeegmbsutkw);
            registerButton.setText(R.string.mjfjjixxplgw);

            protocolText.setVisibility(View.VISIBLE);
        }
    }
}
