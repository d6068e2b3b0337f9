/*
 * Signs a user in with email and password or with a Google account, then routes on the numeric
 * status the server returns. Both routes call the backend through the shared Retrofit client and
 * store the returned profile, token and flags in the "userDetail" preferences. They then open the
 * next activity: a splash screen for pending or blocked accounts, a distributor screen for
 * statuses 5, 6 and 7, or a lock or home screen. The Google route runs signIn, then
 * onActivityResult, then handleSignInResult; a user the server does not know is sent on to the
 * registration steps with only the Google email, name, id and photo saved. The two routes use
 * different status numbers for pending and blocked accounts. The progress bar is shown while a
 * request runs and hidden when its callback ends.
 */
package com.ralsarix.emiguard.fragment.register;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralsarix.emiguard.DistributorActivity;
import com.ralsarix.emiguard.HomeActivity;
import com.ralsarix.emiguard.LockActivity;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.SplashActivity;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.Status;
import com.ralsarix.emiguard.utils.AppConstant;

import java.util.Objects;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFragment extends Fragment {
    /**
     * The password field is bound to the view id address.
     */
    private TextInputEditText email,password;

    private TextInputLayout emailLayout;

    private ProgressBar progressBar;

    /**
     * Built in onCreateView; signIn relies on it, so it must be set before the Google layout can
     * be tapped.
     */
    private GoogleSignInClient mGoogleSignInClient;

    /**
     * Tags the Google sign-in launch so onActivityResult can pick its result out from others.
     */
    private final int REQUEST_CODE=121;

    /**
     * Kept as a field because the password watcher in enableButton toggles it.
     */
    private Button login;

    private final static String TAG = "LOGIN";


    public LoginFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view=inflater.inflate(R.layout.fragment_login, container, false);

        login=view.findViewById(R.id.login);
        progressBar=view.findViewById(R.id.progressBar2);
        emailLayout=view.findViewById(R.id.addressLayout);

        MaterialButton back=view.findViewById(R.id.imageView2);

        // finishAffinity closes this activity together with the ones below it in the task, so back
        // leaves the app instead of returning to a previous screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requireActivity().finishAffinity();
            }
        });

        TextInputLayout passwordLayout = view.findViewById(R.id.passwordLayout);

        email = view.findViewById(R.id.email);
        password = view.findViewById(R.id.address);


        TextView forgetPassword=view.findViewById(R.id.forgetPassword);

        // Opens the password reset page in an external browser through ACTION_VIEW.
        forgetPassword.setOnClickListener(view1 -> {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://lockapp.example/forgot-password"));
            startActivity(browserIntent);
        });








        RelativeLayout googleSignupLayout = view.findViewById(R.id.googleSignup);
        // enableButton ties the login button to the password length, and validation marks an
        // invalid email while the user types.
        enableButton();
        validation();
        // requestEmail makes the account email available to handleSignInResult, which saves it for
        // pending and new users.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(requireContext(), gso);



        // The Google layout starts the account picker; its result comes back through
        // onActivityResult.
        googleSignupLayout.setOnClickListener(view1 -> signIn());


        // Login reads both fields and sends them to the server as typed.
        login.setOnClickListener(view1 -> getData());

        return view;
    }
    
    
    /**
     * Re-evaluated after each password edit: the button is enabled once the password has 6 or more
     * characters. Example: "abc12" (5) leaves it disabled and "abc123" (6) enables it. Editing
     * only the email does not re-run this check.
     */
    private void enableButton(){
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                login.setEnabled(email.getText() != null && editable.length() >= 6);
            }
        });
    }
    
    
    /**
     * requireNonNull throws if a field has no text object; the text is passed on without trimming.
     */
    private void getData(){
        login(Objects.requireNonNull(email.getText()).toString(),
                Objects.requireNonNull(password.getText()).toString());
    }
    

    /**
     * Shows the progress bar and sends the credentials. The status picks the outcome: no body
     * shows a generic message, 0 wrong password, 2 no user, 3 pending, 4 blocked. Any other value
     * is a signed-in user whose profile is stored before the next screen opens.
     */
    private void login(String email,String password){

        progressBar.setVisibility(View.VISIBLE);

        RetrofitClint.getInstance().getApi().login(email,password).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {
                // The reply can arrive after the fragment is detached; requireContext would then
                // throw, so the callback stops here.
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);

                if (response.body() == null) {
                    Toast.makeText(getActivity(), "Something Wrong", Toast.LENGTH_SHORT).show();
                }
                else if(response.body().getStatus()==0){
                    Toast.makeText(getActivity(),"wrong password",Toast.LENGTH_SHORT).show();
                }
                else if(response.body().getStatus()==2){
                    Toast.makeText(getActivity(),"no user found",Toast.LENGTH_SHORT).show();
                }
                else if(response.body().getStatus()==3){
                    // Only the email is saved for a pending account. Later steps that read the
                    // "email" key, such as the self-referral check in the business step, see this
                    // address.
                    requireContext().getSharedPreferences("userDetail",Context.MODE_PRIVATE).edit().putString("email",email).apply();
                    Intent intent=new Intent(getActivity(), SplashActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The "action" extra tells SplashActivity which case applies; the blocked
                    // branch below passes "block" instead.
                    intent.putExtra("action","pending");
                    startActivity(intent);
                }
                else if(response.body().getStatus()==4){

                    Intent intent=new Intent(getActivity(), SplashActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("action","block");
                    startActivity(intent);
                    // A blocked account still has its full profile stored, including isKit, which
                    // the general branch below does not write.
                    SharedPreferences.Editor editor=requireContext()
                            .getSharedPreferences("userDetail",Context.MODE_PRIVATE).edit();
                    editor.putString("id",response.body().getUser().getId().toString());
                    editor.putString("email",response.body().getUser().getEmail());
                    editor.putString("name",response.body().getUser().getName());
                    editor.putString("mobile",response.body().getUser().getMobile());
                    editor.putString("reffId",response.body().getUser().getReffId());
                    editor.putString("shopName",response.body().getUser().getShopName());
                    editor.putString("address",response.body().getUser().getAddress());
                    editor.putString("city", String.valueOf(response.body().getUser().getCity()));
                    editor.putString("state", String.valueOf(response.body().getUser().getState()));
                    editor.putString("country", String.valueOf(response.body().getUser().getCountry()));
                    editor.putString("currencyId",response.body().getUser().getCurruncy());
                    editor.putString("token",response.body().getToken());
                    editor.putInt("userRole",response.body().getUser().getUserRole());
                    editor.putInt("isActive",response.body().getUser().getIsActive());
                    editor.putString("googleId",response.body().getUser().getGoogleId());
                    editor.putString("checksum",response.body().getChecksum());
                    editor.putString("checksumZte",response.body().getChecksumZte());
                    editor.putInt("notification",response.body().getNoti());
                    // String.valueOf turns a null pin into the text "null", so the "pin" key holds
                    // that text rather than being absent; city, state and country are converted
                    // the same way.
                    editor.putString("pin", String.valueOf(response.body().getUser().getPin()));
                    // isLogin marks the stored profile as belonging to a signed-in user.
                    editor.putBoolean("isLogin",true);
                    editor.putInt("isKit",response.body().getUser().getIskit());
                    editor.apply();

                }else {
                    // Stores the same keys as the blocked case except isKit; keys not written here
                    // keep whatever value the file already holds.
                    SharedPreferences.Editor editor=requireContext()
                            .getSharedPreferences("userDetail",Context.MODE_PRIVATE).edit();
                    editor.putString("id",response.body().getUser().getId().toString());
                    editor.putString("email",response.body().getUser().getEmail());
                    editor.putString("name",response.body().getUser().getName());
                    editor.putString("mobile",response.body().getUser().getMobile());
                    editor.putString("reffId",response.body().getUser().getReffId());
                    editor.putString("shopName",response.body().getUser().getShopName());
                    editor.putString("address",response.body().getUser().getAddress());
                    editor.putString("city", String.valueOf(response.body().getUser().getCity()));
                    editor.putString("state", String.valueOf(response.body().getUser().getState()));
                    editor.putString("country", String.valueOf(response.body().getUser().getCountry()));
                    editor.putString("currencyId",response.body().getUser().getCurruncy());
                    editor.putString("token",response.body().getToken());
                    editor.putInt("userRole",response.body().getUser().getUserRole());
                    editor.putInt("isActive",response.body().getUser().getIsActive());
                    editor.putString("googleId",response.body().getUser().getGoogleId());
                    editor.putString("checksum",response.body().getChecksum());
                    editor.putString("checksumZte",response.body().getChecksumZte());
                    editor.putInt("notification",response.body().getNoti());
                    editor.putString("pin", String.valueOf(response.body().getUser().getPin()));
                    editor.putBoolean("isLogin",true);
                    editor.apply();
                    // Statuses 5, 6 and 7 set the shared AppConstant.USER_ROLE from the profile
                    // and open the distributor screen. Every other status reaches the pin check
                    // below.
                    if(response.body().getStatus()==5 ||
                            Objects.requireNonNull(response.body()).getStatus()==6 ||
                            Objects.requireNonNull(response.body()).getStatus()==7) {
                        AppConstant.USER_ROLE = response.body().getUser().getUserRole();

                        Intent intent = new Intent(getActivity(), DistributorActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }else{
                        Intent intent = null;
                        // Tests the raw pin from the response, not the stored text. With a pin,
                        // LockActivity opens; with a null pin, HomeActivity opens, even though the
                        // preference now holds "null".
                        if(response.body().getUser().getPin() != null)
                            intent = new Intent(getActivity(), LockActivity.class);
                        else
                            intent = new Intent(getActivity(), HomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<Status> call, Throwable t) {
                // Network or parsing failures hide the progress bar and show the error's own
                // message.
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void validation(){
        String emailREGEX = "^[a-zA-Z0-9_+&*-]+(?:\\." +
                "[a-zA-Z0-9_+&*-]+)*@" +
                "(?:[a-zA-Z0-9-]+\\.)+[a-z" +
                "A-Z]{2,7}$";
        Pattern pat=Pattern.compile(emailREGEX);

        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(!pat.matcher(editable).matches()){
                    emailLayout.setErrorEnabled(true);
                    emailLayout.setError("please enter valid email!");
                }else{
                    emailLayout.setErrorEnabled(false);
                    emailLayout.setError(null);
                }
            }
        });
    }

    /**
     * Shows the progress bar and opens the Google account picker; the result returns to
     * onActivityResult under REQUEST_CODE.
     */
    private void signIn() {
        progressBar.setVisibility(View.VISIBLE);
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, REQUEST_CODE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the Google sign-in result is handled here. The progress bar is shown again while
        // handleSignInResult looks the account up on the backend.
        if (requestCode==REQUEST_CODE) {
            progressBar.setVisibility(View.VISIBLE);
            handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));


        }
    }



    /**
     * getResult throws ApiException when sign-in failed or was cancelled, which is caught below.
     * On success, the Google account id goes to is_user and the status picks the route. No body
     * shows a message, 2 is pending, 3 is blocked, 4 opens the home screen with the full profile,
     * and 5 to 7 open the distributor screen. Anything else is treated as a new account and starts
     * registration.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            RetrofitClint.getInstance().getApi().is_user(account.getId()).enqueue(new Callback<Status>() {

                @Override
                public void onResponse(Call<Status> call, Response<Status> response) {
                    // Stops if the fragment was detached while the lookup ran, since
                    // requireContext and requireView would throw.
                    if (!isAdded()) return;
                    progressBar.setVisibility(View.GONE);
                    if (response.body() == null) {
                        Toast.makeText(getActivity(), "Something Wrong", Toast.LENGTH_SHORT).show();
                    }
                    else if(response.body().getStatus()==2){
                        // Pending Google accounts save only the Google email, for the same later
                        // steps that read the "email" key.
                        requireContext().getSharedPreferences("userDetail",Context.MODE_PRIVATE).edit().putString("email",account.getEmail()).apply();
                        Intent intent=new Intent(getActivity(), SplashActivity.class);
                        intent.putExtra("action","pending");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }else if(Objects.requireNonNull(response.body()).getStatus()==3){
                        Intent intent=new Intent(getActivity(), SplashActivity.class);
                        intent.putExtra("action","block");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                    else if(Objects.requireNonNull(response.body()).getStatus()==4){
                        // Status 4 stores the full profile, including notification, checksums and
                        // isKit, and opens HomeActivity directly, without the pin check used after
                        // password login.
                        SharedPreferences.Editor editor=requireContext()
                                .getSharedPreferences("userDetail",Context.MODE_PRIVATE).edit();
                        editor.putString("id",response.body().getUser().getId().toString());
                        editor.putString("email",response.body().getUser().getEmail());
                        editor.putString("name",response.body().getUser().getName());
                        editor.putString("mobile",response.body().getUser().getMobile());
                        editor.putString("reffId",response.body().getUser().getReffId());
                        editor.putString("shopName",response.body().getUser().getShopName());
                        editor.putString("address",response.body().getUser().getAddress());
                        editor.putString("city", String.valueOf(response.body().getUser().getCity()));
                        editor.putString("state", String.valueOf(response.body().getUser().getState()));
                        editor.putString("country", String.valueOf(response.body().getUser().getCountry()));
                        editor.putString("currencyId",response.body().getUser().getCurruncy());
                        editor.putString("token",response.body().getToken());
                        editor.putInt("userRole",response.body().getUser().getUserRole());
                        editor.putInt("isActive",response.body().getUser().getIsActive());
                        editor.putString("googleId",response.body().getUser().getGoogleId());
                        editor.putBoolean("isLogin",true);
                        editor.putInt("notification",response.body().getNoti());
                        editor.putString("checksum",response.body().getChecksum());
                        editor.putString("checksumZte",response.body().getChecksumZte());
                        editor.putInt("isKit", response.body().getUser().getIskit());
                        editor.putString("pin", String.valueOf(response.body().getUser().getPin()));
                        editor.apply();

                        Intent intent=new Intent(getActivity(), HomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    }else {
                        if(response.body().getStatus()==5 ||
                                Objects.requireNonNull(response.body()).getStatus()==6 ||
                                Objects.requireNonNull(response.body()).getStatus()==7) {
                            // Distributor statuses store a shorter profile with no notification,
                            // checksum or isKit keys; those keys keep any value already in the
                            // file.
                            SharedPreferences.Editor editor=requireContext()
                                    .getSharedPreferences("userDetail",Context.MODE_PRIVATE).edit();
                            editor.putString("id",response.body().getUser().getId().toString());
                            editor.putString("email",response.body().getUser().getEmail());
                            editor.putString("name",response.body().getUser().getName());
                            editor.putString("mobile",response.body().getUser().getMobile());
                            editor.putString("reffId",response.body().getUser().getReffId());
                            editor.putString("shopName",response.body().getUser().getShopName());
                            editor.putString("address",response.body().getUser().getAddress());
                            editor.putString("city", String.valueOf(response.body().getUser().getCity()));
                            editor.putString("state", String.valueOf(response.body().getUser().getState()));
                            editor.putString("country", String.valueOf(response.body().getUser().getCountry()));
                            editor.putString("currencyId",response.body().getUser().getCurruncy());
                            editor.putString("token",response.body().getToken());
                            editor.putInt("userRole",response.body().getUser().getUserRole());
                            editor.putInt("isActive",response.body().getUser().getIsActive());
                            editor.putString("googleId",response.body().getUser().getGoogleId());
                            editor.putString("pin", String.valueOf(response.body().getUser().getPin()));
                            editor.putBoolean("isLogin",true);
                            editor.apply();
                            // Sets the shared role before the distributor screen starts, matching
                            // the password route.
                            AppConstant.USER_ROLE = response.body().getUser().getUserRole();
                            Intent intent = new Intent(getActivity(), DistributorActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }else {
                            // For an account the server does not know, this saves the Google
                            // email, display name and account id, plus the photo URL when the
                            // account has one. It then moves to the personal detail step to
                            // continue registration.
                            SharedPreferences.Editor editor=requireContext()
                                    .getSharedPreferences("userDetail",Context.MODE_PRIVATE).edit();
                            editor.putString("email",account.getEmail());
                            editor.putString("name",account.getDisplayName());
                            editor.putString("accountId",account.getId());
                            if(account.getPhotoUrl()!=null)
                                editor.putString("photo_url",account.getPhotoUrl().toString());
                            editor.apply();
                            Navigation
                                    .findNavController(requireView())
                                    .navigate(R.id.action_loginFragment_to_personalDetailFragment);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Status> call, Throwable t) {
                    // Failed lookups hide the progress bar and show the error's own message.
                    if (!isAdded()) return;
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });



        } catch (ApiException e) {
            // Sign-in failed before any request was sent, so only the progress bar is reset; the
            // user sees no message, and the status code goes only to the log.
            progressBar.setVisibility(View.GONE);
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
        }
    }
}
