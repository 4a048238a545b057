package pelrato.com.fmovieshd.PageActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import pelrato.com.fmovieshd.Model.MovieItem;
import pelrato.com.fmovieshd.R;

/**
 * Plays the movie under "item": its page, whose player plays it, opens in a WebView.
 */
public class PlayActivity extends AppCompatActivity {
    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_page);
        MovieItem movieItem = (MovieItem) getIntent().getExtras().get("item");
        webView = findViewById(R.id.webPlay);
        // The player needs scripts, and its links stay in this view.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(movieItem.getUrl());
    }
}
