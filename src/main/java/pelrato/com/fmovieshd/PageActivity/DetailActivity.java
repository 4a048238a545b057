/*
 * Shows a movie passed in as the "item" extra: its poster loads right away, and its page is
 * fetched to fill in the description text. Tapping the poster opens PlayActivity with the same
 * extras once that fetch is no longer in flight. When the fetch ends, whether it worked or not, a
 * dialog is shown if the "rateapp" preference in "rate_data" is "NO". FlashActivity writes that
 * value on first start, and pressing the dialog's OK button stores "YES" and opens the app's store
 * listing.
 */
package pelrato.com.fmovieshd.PageActivity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import pelrato.com.fmovieshd.Model.CGlobal;
import pelrato.com.fmovieshd.Model.MovieItem;
import pelrato.com.fmovieshd.R;

public class DetailActivity extends AppCompatActivity {
    MovieItem movieItem;
    ProgressBar progressBar;
    TextView textViewDes;
    /**
     * Kept so the same extras, including the "item" MovieItem, can be passed on to PlayActivity.
     */
    Bundle bundle;
    SharedPreferences pre;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_page);
        setupBanner();
        pre = getSharedPreferences("rate_data", MODE_PRIVATE);
        getSupportActionBar().setTitle("Home");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        bundle = getIntent().getExtras();
        // Requires an "item" extra holding a MovieItem. A missing bundle or another type throws
        // here.
        movieItem = (MovieItem) bundle.get("item");
        ImageView imgbanner = findViewById(R.id.imgbanner);
        Picasso.with(getApplicationContext()).load(movieItem.getImage()).into(imgbanner);

        progressBar = findViewById(R.id.proDetail);
        textViewDes = findViewById(R.id.textViewDes);
        // Must run after progressBar and textViewDes are assigned, because getInfo and its
        // callbacks use both.
        getInfo(movieItem.getUrl());
        imgbanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while getInfo's request is in flight, that is, while the bar is
                // visible.
                if (progressBar.getVisibility() == View.GONE) {
                    Intent intent = new Intent(getApplicationContext(), PlayActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    public void setupBanner() {
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(CGlobal.appStatus.getBanner());
        AdRequest adRequest = new AdRequest.Builder().build();
        if (mAdView.getAdSize() != null) {
            mAdView.loadAd(adRequest);
        }
        LinearLayout linearLayout = findViewById(R.id.lnAds);
        linearLayout.addView(mAdView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Log.d("NGUYENVANAN", "Oke");
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void getInfo(String url) {
        progressBar.setVisibility(View.VISIBLE);
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/52.0.2743.116 Safari/537.36");
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                progressBar.setVisibility(View.GONE);
                String html = new String(responseBody);
                Document document = Jsoup.parse(html);
                // The description block is found by an exact match on its style attribute. If no
                // element matches, the text view keeps its layout default.
                Element divDes = document.select("div[style=float: left; width:564px;]").first();
                if (divDes != null)
                    textViewDes.setText(divDes.text());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progressBar.setVisibility(View.GONE);
                Log.d("NGUYENVANAN", error.getMessage());
            }

            // onFinish runs after either onSuccess or onFailure, so the rate check happens whether
            // or not the page loaded.
            @Override
            public void onFinish() {
                super.onFinish();
                // The dialog appears only for "NO". It does not appear for "YES", or for "1",
                // which LayBienRate returns when the key is absent.
                if (LayBienRate().equals("NO")) {
                    ShowRate();
                }
            }
        });
    }

    /**
     * The dialog has a single neutral button. It can still be dismissed without pressing OK, in
     * which case the flag stays "NO" and the dialog returns on the next getInfo.
     */
    public void ShowRate() {
        AlertDialog rateDialog = new AlertDialog.Builder(this).create();
        rateDialog.setTitle("Rate app 5*");
        rateDialog.setMessage("You must rate app 5* to play movies");
        rateDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "YES" is stored before the store is opened, so the dialog is not shown again
                // even if the listing is never reached.
                KhoiTaoBienRate("YES");
                rateApp();
                dialog.dismiss();
            }
        });
        rateDialog.show();
    }

    public void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen off the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in its own task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
        }
    }

    public void KhoiTaoBienRate(String str_yes_no) {
        SharedPreferences.Editor edit = pre.edit();
        edit.putString("rateapp", str_yes_no);
        // commit writes synchronously, so the new value is on disk before rateApp runs.
        edit.commit();
    }

    /**
     * Returns the stored flag, or "1" when the key has never been written.
     */
    public String LayBienRate() {
        if (pre.contains("rateapp")) {
            return pre.getString("rateapp", "1");
        }
        return "1";
    }
}
