/*
 * Start screen that sets up the rating flag and then loads remote app settings before any other
 * screen runs. The JSON object it fetches fills CGlobal.appStatus with banner ids and a status
 * string. Later activities read the banner id from there, so they depend on this request having
 * succeeded. A status of "1" opens MainActivity, and any other value opens PolicyActivity.
 */
package pelrato.com.fmovieshd.PageActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import pelrato.com.fmovieshd.MainActivity;
import pelrato.com.fmovieshd.Model.AppStatus;
import pelrato.com.fmovieshd.Model.CGlobal;
import pelrato.com.fmovieshd.R;

public class FlashActivity extends AppCompatActivity {
    ProgressBar progressBar;
    SharedPreferences pre;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flash_movies);
        progressBar = findViewById(R.id.proFlash);
        pre = getSharedPreferences("rate_data", MODE_PRIVATE);
        // "1" means the rate flag was never stored; mark it as not yet rated
        if (LayBienRate().equals("1")) {
            KhoiTaoBienRate("NO");
        }
        // Fetches one fixed settings object by its id. The id is used as given.
        GetApi("http://api.backendless.com/v1/data/AppStatus/B88C59DC-3172-0801-FFC5-251D6596EF00");
    }


    /**
     * Writes the "rateapp" flag to the same "rate_data" file that DetailActivity reads and
     * updates.
     */
    public void KhoiTaoBienRate(String str_yes_no) {
        SharedPreferences.Editor edit = pre.edit();
        edit.putString("rateapp", str_yes_no);
        edit.commit();
    }

    /**
     * Returns "1" when the key is absent, which onCreate treats as a first start.
     */
    public String LayBienRate() {
        if (pre.contains("rateapp")) {
            return pre.getString("rateapp", "1");
        }
        return "1";
    }


    public void GetApi(String url) {
        AsyncHttpClient client = new AsyncHttpClient();
        // The two header values are sent exactly as written here with the settings request.
        client.addHeader("application-id", "YOUR_APPLICATION_ID");
        client.addHeader("secret-key", "YOUR_SECRET_KEY");
        progressBar.setVisibility(View.VISIBLE);
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                progressBar.setVisibility(View.GONE);
                String html = new String(responseBody);
                try {
                    // getString throws JSONException if "banner", "bannerFull" or "Status" is
                    // missing. The catch below then leaves the app on this screen with the bar
                    // hidden.
                    JSONObject jsonObject = new JSONObject(html);
                    // A new AppStatus replaces any earlier one before its fields are set, so a
                    // parse failure can leave it only partly filled.
                    CGlobal.appStatus = new AppStatus();
                    CGlobal.appStatus.setBanner(jsonObject.getString("banner"));
                    CGlobal.appStatus.setBannerfull(jsonObject.getString("bannerFull"));
                    CGlobal.appStatus.setStatus(jsonObject.getString("Status"));
                    Log.d("NVA", CGlobal.appStatus.getStatus());
                    // Compared as a string. Example: "1" opens MainActivity, while "0", "2" or an
                    // empty value opens PolicyActivity.
                    if (CGlobal.appStatus.getStatus().equals("1")) {
                        Intent intent = new Intent(FlashActivity.this, MainActivity.class);
                        // finish is never called, so this activity stays beneath the one it
                        // starts.
                        startActivity(intent);
                    } else {
                        Log.d("NVA", "NO");
                        Intent intent = new Intent(FlashActivity.this, PolicyActivity.class);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure no screen is opened and CGlobal.appStatus keeps whatever value it
                // had.
                progressBar.setVisibility(View.GONE);
                Log.d("NVA", error.getMessage());
            }
        });
    }
}
