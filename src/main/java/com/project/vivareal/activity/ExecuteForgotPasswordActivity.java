/*
 * Runs a password reset for an e-mail address handed over by the starting activity and reports the
 * outcome through the activity result. The e-mail extra fills the title text and a User object,
 * which is passed to the user controller's resetPassword with this activity as the
 * RequestCallBack. On success the main view becomes visible. On error the activity sets
 * RESULT_CANCELED and finishes. Leaving by back, or by the back button that delegates to
 * onBackPressed, sets RESULT_OK, which makes ForgotPasswordActivity close as well.
 */
package com.project.vivareal.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.project.vivareal.R;
import com.project.vivareal.VivaApplication;
import com.project.vivareal.core.net.callbacks.RequestCallBack;
import com.project.vivareal.core.ui.activities.TrackableActionBarActivity;
import com.project.vivareal.pojos.User;

public class ExecuteForgotPasswordActivity extends TrackableActionBarActivity implements RequestCallBack {

    private View mainView;
    private TextView title, textSupport;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.execute_forgot_password_layout);

        // Must run before the title and support text are set, because those fields are null until
        // bound.
        bind();

        final String email = getIntent().getStringExtra("com.project.vivareal.login.LoginActivity.EMAIL");
        title.setText(getResources().getString(R.string.forgot_password_label_success, email));

        // The help string holds HTML markup; fromHtml turns it into styled spans, and SPANNABLE
        // keeps them in the view.
        textSupport.setText(Html.fromHtml(getString(R.string.label_forgot_password_help)), TextView.BufferType.SPANNABLE);

        User user = new User();
        user.setEmail(email);

        // The request is sent from onCreate, so it is issued again whenever the activity is
        // recreated.
        VivaApplication.getInstance().getUserController().resetPassword(user, this);
    }

    private void bind() {
        mainView = findViewById(R.id.main_container);
        title = (TextView) findViewById(R.id.execute_forgot_password_title);
        textSupport = (TextView) findViewById(R.id.txt_support);
    }

    @Override
    public String getScreenName() {
        return "executeForgotPasswordScreen";
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    public void onButtonBack(View v) {
        onBackPressed();
    }

    @Override
    public void onSuccess(String response) {
        // A response that arrives while the activity is already finishing leaves the view
        // untouched.
        if (!isFinishing()) mainView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(String response) {
        setResult(RESULT_CANCELED);
        finish();
    }

    public void onTextViewSupportClicked(View v) {
        // ACTION_SENDTO with a mailto URI limits the handlers to e-mail apps, prefilled with the
        // support address and subject.
        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.label_support_email), null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.label_forgot_password_subject));
        startActivity(Intent.createChooser(emailIntent, getString(R.string.label_send_email_share)));
    }
}
