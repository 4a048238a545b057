/*
 * Shows one category of movies in a grid by downloading the category's listing pages as HTML and
 * scraping the thumbnail blocks into MovieItem objects. The first page loads in onCreate. Each
 * time the grid is scrolled to its end, the next page is requested and its items are appended to
 * the same list the adapter reads. The progress bar's visibility also acts as the in-flight flag
 * between the scroll listener and getMovies. Tapping a cell sends that MovieItem to
 * DetailActivity.
 */
package pelrato.com.fmovieshd.PageActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import pelrato.com.fmovieshd.AdapterCustom.AdapterMovie;
import pelrato.com.fmovieshd.Model.CGlobal;
import pelrato.com.fmovieshd.Model.MovieItem;
import pelrato.com.fmovieshd.R;

public class CateActivity extends AppCompatActivity {
    GridView gridView;
    ProgressBar progressBar;
    AdapterMovie adapterMovie;
    List<MovieItem> movieItems;
    /**
     * Category key taken from the "cate" intent extra and placed in front of "_movies?page=" in
     * each listing URL.
     */
    String cate_id;
    /**
     * Number of the last page requested. It starts at 1, is raised before each further request and
     * lowered again when a request fails.
     */
    int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cate_page);
        setupBanner();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The activity must be started with extras. If getExtras returns null, this line throws.
        cate_id = getIntent().getExtras().getString("cate");
        movieItems = new ArrayList<>();
        progressBar = findViewById(R.id.proTop);
        gridView = findViewById(R.id.gridTop);
        // The adapter and this activity share the same movieItems list, so getMovies only has to
        // add to it and notify.
        adapterMovie = new AdapterMovie(movieItems, getApplicationContext());
        gridView.setAdapter(adapterMovie);
        // Same threshold as in AdapterMovie, so the column count matches the cell widths it
        // computes.
        if (CGlobal.width >= 100 && CGlobal.width <= 720) {
            gridView.setNumColumns(3);
        } else {
            gridView.setNumColumns(4);
        }
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The condition holds once the last visible cell is the last item, for example 12
                // visible cells starting at 18 with 30 items in total.
                if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                    // The progress bar is the only guard against overlapping requests. It is
                    // VISIBLE during a request and set to GONE when it ends, so one page loads
                    // at a time. Example: after page 1 loads, reaching the end requests page 2.
                    if (progressBar.getVisibility() == View.GONE) {
                        page += 1;
                        String url = "http://fmovie.co/" + cate_id + "_movies?page=" + page;
                        getMovies(url);
                    }
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), DetailActivity.class);
                Bundle bundle = new Bundle();
                // Grid positions index movieItems directly, because the adapter shows that list in
                // the same order.
                bundle.putSerializable("item", movieItems.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The first request uses page 1. Later pages come only from the scroll listener.
        String url = "http://fmovie.co/" + cate_id + "_movies?page=" + page;
        getMovies(url);
    }

    /**
     * Reads the banner unit id from CGlobal.appStatus, which FlashActivity fills in. If it is
     * still null here, the call throws.
     */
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

    public void getMovies(String url) {
        // Marks a request as in flight, which blocks the scroll listener from starting another.
        progressBar.setVisibility(View.VISIBLE);
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/52.0.2743.116 Safari/537.36");
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Hidden before parsing, so a parse error still frees the next scroll to request a
                // page.
                progressBar.setVisibility(View.GONE);
                // Decodes the body with the platform default charset.
                String html = new String(responseBody);
                Document document = Jsoup.parse(html);
                // Jsoup's [class=thumb] matches only elements whose whole class attribute equals
                // "thumb", not elements that merely include that class.
                Elements eles = document.select("div[class=thumb]");
                MovieItem movieItem;
                for (Element ele : eles) {
                    // Each thumb block needs an anchor and an img. Otherwise first() returns null
                    // and the attr call after it throws.
                    Element nodea = ele.select("a").first();
                    Element nodeimg = ele.select("img").first();
                    movieItem = new MovieItem();
                    movieItem.setName(nodea.attr("title"));
                    // The src is protocol-relative, so "http:" is added in front. The href is
                    // site-relative, so the site's host is added in front of it.
                    movieItem.setImage("http:" + nodeimg.attr("src"));
                    movieItem.setUrl("http://fmovie.co" + nodea.attr("href"));
                    // Items are appended, never replaced, so pages build up in the order they
                    // arrive.
                    movieItems.add(movieItem);
                }
                adapterMovie.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progressBar.setVisibility(View.GONE);
                Log.d("NGUYENVANAN", error.getMessage());
                // The failed page is asked again on the next scroll to the end.
                page -= 1;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
