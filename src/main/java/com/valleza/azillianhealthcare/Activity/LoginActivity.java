/*
 * Collects a mobile number and password, posts them as one JSON string through ApiClient's API,
 * and on status "1" saves the returned id, name, mobile and token with SessionManager before
 * replacing itself with MainActivity. Blank input stops before any request, and a refused login or
 * an unreachable server shows a toast.
 */
package com.valleza.azillianhealthcare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valleza.azillianhealthcare.Model.LoginModel;
import com.valleza.azillianhealthcare.R;
import com.valleza.azillianhealthcare.Retrofit.ApiClient;
import com.valleza.azillianhealthcare.Utils.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs in with mobile number and password; on success the session is stored and the home screen
 * opens.
 */
public class LoginActivity extends AppCompatActivity {
    EditText edt_mobile, edt_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edt_mobile = (EditText) findViewById(R.id.edt_mobile);
        edt_password = (EditText) findViewById(R.id.edt_password);
        Button btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is read at tap time and passed untrimmed, so a field holding only spaces
                // counts as filled.
                login(edt_mobile.getText().toString(), edt_password.getText().toString());
            }
        });
    }

    private void login(final String mobile, String password) {
        if (mobile.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "Please enter mobile number and password", Toast.LENGTH_SHORT).show();
            return;
        }
        String body;
        try {
            // JSONObject.put throws only for a null name or a non-finite number, neither of which
            // can occur here, so the checked exception is rethrown unchecked.
            body = new JSONObject().put("mobile", mobile).put("password", password).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ApiClient.getApi(this).LOGIN_MODEL_CALL(body).enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                // Retrofit gives a null body for a non-2xx reply, which falls to the Login failed
                // toast below.
                LoginModel loginModel = response.body();
                // Comparing against the literal keeps a null status from throwing; any value other
                // than "1" counts as a refusal.
                if (loginModel != null && "1".equals(loginModel.getStatus())) {
                    LoginModel.Data data = loginModel.getData();
                    new SessionManager(LoginActivity.this).createLoginSession(data.getId(), data.getName(), data.getMobile(), data.getToken());
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    // Finishing takes the login screen off the task, so back from home does not
                    // return here.
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, loginModel != null ? loginModel.getMessage() : "Login failed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                Toast.makeText(LoginActivity.this, "Server not reachable", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
