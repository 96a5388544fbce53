/*
 * Collects an e-mail address for password recovery, validates it, and starts
 * ExecuteForgotPasswordActivity for a result under ACT_FORGOT_PASSWORD. The field can be prefilled
 * from an intent extra. Submission happens through the submit click handler or through the
 * keyboard's done or custom action. When the result comes back, RESULT_OK closes this screen too,
 * while RESULT_CANCELED keeps it open and shows a snackbar saying recovery failed. An analytics
 * event is logged for each valid submission.
 */
package com.project.vivareal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.project.vivareal.R;
import com.project.vivareal.core.common.EmailUtil;
import com.project.vivareal.core.ui.activities.TrackableActionBarActivity;
import com.project.vivareal.legacyAnalytics.AnalyticsManager;

public class ForgotPasswordActivity extends TrackableActionBarActivity {

    /**
     * The same code is passed to startActivityForResult and matched in onActivityResult; results
     * under any other code are ignored here.
     */
    public static final int ACT_FORGOT_PASSWORD = 7001;

    private TextInputLayout mWrapEmail;
    private View mMainContainer;
    private Toolbar mToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.forgot_password_layout);

        bind();
        // This private no-argument helper wraps the framework's setSupportActionBar(Toolbar). It
        // relies on bind having set mToolbar first.
        setSupportActionBar();

        // The extra key matches the one this class writes and ExecuteForgotPasswordActivity reads.
        final String email = getIntent().getStringExtra("com.project.vivareal.login.LoginActivity.EMAIL");
        // isEmpty also covers null, so a missing extra leaves the field blank.
        if (!TextUtils.isEmpty(email)) {
            mWrapEmail.getEditText().setText(email);
        }

        mWrapEmail.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the custom IME action id or DONE submits the form. Returning true
                // consumes the event, so the keyboard's default action does not also run. Passing
                // null is fine because the handler never reads its view.
                if (actionId == R.id.action_forgot_password || actionId == EditorInfo.IME_ACTION_DONE) {
                    onButtonForgotPasswordClicked(null);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void bind() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mWrapEmail = (TextInputLayout) findViewById(R.id.wrap_forgot_password_email);
        mMainContainer = findViewById(R.id.main_container);
    }

    private void setSupportActionBar() {
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.label_forgot_password));
    }

    @Override
    public String getScreenName() {
        return "forgotPasswordScreen";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ExecuteForgotPasswordActivity sets RESULT_OK when the user backs out, so this screen
        // closes with it. It sets RESULT_CANCELED on a request error, which instead shows the
        // snackbar here.
        if (requestCode == ACT_FORGOT_PASSWORD && resultCode == RESULT_OK) {
            finish();
        } else if (requestCode == ACT_FORGOT_PASSWORD && resultCode == RESULT_CANCELED) {
            Snackbar.make(mMainContainer, R.string.label_couldnt_recover_password, Snackbar.LENGTH_LONG).show();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public void onButtonForgotPasswordClicked(View view) {
        // The previous error is cleared first, so a corrected address does not keep the old
        // message.
        mWrapEmail.setErrorEnabled(false);

        // The current text is checked with EmailUtil. An empty or malformed address sets the error
        // and returns focus to the field without starting anything.
        if (!EmailUtil.isValidEmailAddress(mWrapEmail.getEditText().getText().toString())) {
            mWrapEmail.setError(getString(R.string.label_invalid_email));
            mWrapEmail.setErrorEnabled(true);
            mWrapEmail.getEditText().requestFocus();
        } else {
            final String email = mWrapEmail.getEditText().getText().toString();

            final Intent executeForgotPasswordIntent = new Intent(ForgotPasswordActivity.this, ExecuteForgotPasswordActivity.class);
            executeForgotPasswordIntent.putExtra("com.project.vivareal.login.LoginActivity.EMAIL", email);
            // Starting for a result makes onActivityResult receive the reset outcome under
            // ACT_FORGOT_PASSWORD.
            startActivityForResult(executeForgotPasswordIntent, ACT_FORGOT_PASSWORD);

            // The event is logged only on the valid branch, right after the reset screen is
            // launched.
            AnalyticsManager.getInstance().userSubmitsForgotPassword();
        }
    }
}
