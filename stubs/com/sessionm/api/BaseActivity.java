// Stand-in for SessionM's base activity: a plain Activity, as no achievements service is reached
// here.
package com.sessionm.api;

import android.app.Activity;

public class BaseActivity extends Activity {
}
