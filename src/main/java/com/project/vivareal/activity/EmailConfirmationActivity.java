/*
 * Confirms an e-mail address from a link opened in the app. It reads the token and source query
 * parameters from the launching intent's data URI and, for one accepted source value, sends the
 * token to the account service's confirmEmail call. On success it shows a toast, opens
 * LoginActivity and finishes. On failure it shows an expired-token message for HTTP 403, or
 * otherwise the error text parsed from the response body, and then finishes. For any other source
 * no request is sent and the confirmation layout stays on screen.
 */
package com.project.vivareal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.project.vivareal.R;
import com.project.vivareal.VivaApplication;
import com.project.vivareal.core.common.ErrorHandler;
import com.project.vivareal.core.exceptions.AccountResponseException;
import com.project.vivareal.core.net.services.AccountService;
import com.project.vivareal.login.LoginActivity;

import java.util.HashMap;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EmailConfirmationActivity extends AppCompatActivity {

    /**
     * Resolved lazily from the Koin container; getValue() is only reached when reading a failure
     * body throws.
     */
    private Lazy<ErrorHandler> errorHandler = KoinJavaComponent.<ErrorHandler>inject(ErrorHandler.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_confirmation);

        final String token = getIntent().getData().getQueryParameter("token");
        final String source = getIntent().getData().getQueryParameter("source");
        // The literal is compared first, so a missing source parameter (null) just skips the
        // request instead of throwing.
        if ("vivareal".equals(source)) {
            // The request body is a single-entry map of the form {"token": token}.
            HashMap<String, String> confirmationRequest = new HashMap<>();
            confirmationRequest.put("token", token);

            VivaApplication.getInstance().getAccountApiRestAdapter().create(AccountService.class).confirmEmail(confirmationRequest, new Callback<String>() {
                @Override
                public void success(String s, Response response) {
                    Toast.makeText(EmailConfirmationActivity.this, "E-mail confirmado. Agora efetue o login.", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(EmailConfirmationActivity.this, LoginActivity.class));
                    // Finishing removes this screen, so pressing back on the login screen does not
                    // return here.
                    finish();
                }

                @Override
                public void failure(RetrofitError error) {
                    Response response = error.getResponse();
                    // A failure with no HTTP response, such as a network error, skips the status
                    // check and falls to the body-parsing branch.
                    if (response != null && response.getStatus() == 403) {
                        Toast.makeText(EmailConfirmationActivity.this, R.string.expired_email_confirmation_token, Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            // If converting the body or reading its error throws, the exception is
                            // recorded and no toast is shown.
                            AccountResponseException.FieldError fieldError = (AccountResponseException.FieldError) error.getBodyAs(AccountResponseException.FieldError.class);
                            Toast.makeText(EmailConfirmationActivity.this, fieldError.getError(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            errorHandler.getValue().recordException(e);
                        }
                    }

                    // This runs on every failure path, after the toast is queued, returning the
                    // user to the previous screen.
                    finish();
                }
            });
        }
    }
}
