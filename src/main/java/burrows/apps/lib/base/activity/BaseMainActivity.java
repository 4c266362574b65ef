package burrows.apps.lib.base.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's main screen: the support library's activity, with its action bar and fragment
 * manager.
 */
public class BaseMainActivity extends AppCompatActivity {
}
