package pelrato.com.fmovieshd.PageActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import pelrato.com.fmovieshd.R;

/**
 * Shows the app's policy text; FlashActivity opens it for any status other than "1".
 */
public class PolicyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.policy_page);
    }
}
