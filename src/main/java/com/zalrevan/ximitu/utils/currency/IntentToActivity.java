/*
 * Static helpers that launch a target activity by class from a caller activity, optionally adding
 * Bundle extras, launch flags or a request code; the finish variants close the caller after
 * starting the target, and intentActivityForResultBack hands a result back to the activity that
 * started the caller.
 */
package com.zalrevan.ximitu.utils.currency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class IntentToActivity {

	static public void intent(Activity start, Class<? extends Activity> end,
			Bundle bundle) {
		Intent i = new Intent(start, end);
		i.putExtras(bundle);
		start.startActivity(i);
	}

	static public void intentFinish(Activity start,
			Class<? extends Activity> end, Bundle bundle) {
		Intent i = new Intent(start, end);
		i.putExtras(bundle);
		start.startActivity(i);
		// Finish comes after startActivity so the launch is issued while the caller is still
		// alive.
		start.finish();
	}

	static public void intentActivityForResult(Activity start,
			Class<? extends Activity> end, Bundle bundle, int CODE) {
		Intent i = new Intent(start, end);
		i.putExtras(bundle);
		start.startActivityForResult(i, CODE);
	}

	static public void intentActivityForResult(Activity start,
			Class<? extends Activity> end, int CODE) {
		Intent i = new Intent(start, end);
		start.startActivityForResult(i, CODE);
	}

	static public void intentActivityForResultBack(Activity start,
			Bundle bundle, int CODE) {
		Intent intent = new Intent();
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// CODE is the result code that the caller's starter receives in onActivityResult; finish
		// then returns control to it.
		start.setResult(CODE, intent);
		start.finish();
	}

	static public void intent(Activity start, Class<? extends Activity> end) {
		Intent i = new Intent(start, end);
		start.startActivity(i);
	}

	static public void intent(Activity start,
			Class<? extends Activity> toClass, Intent end) {
		Intent intent = new Intent();
		intent.setClass(start, toClass);
		// With both flags, an existing instance of the target in the task is brought to the top
		// and the activities above it are cleared, instead of a new copy being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (end != null)
			intent.putExtras(end);
		start.startActivity(intent);
	}

	static public void intentFinish(Activity start,
			Class<? extends Activity> end) {
		Intent i = new Intent(start, end);
		start.startActivity(i);
		start.finish();
	}

	static public void intent(Activity start, Class<? extends Activity> end,
			int flags) {
		Intent i = new Intent(start, end);
		// setFlags replaces all flags on the intent rather than adding to them.
		i.setFlags(flags);
		start.startActivity(i);
	}

	static public void intent(Activity start, Class<? extends Activity> end,
			int flags, Bundle bundle) {
		Intent i = new Intent(start, end);

		i.putExtras(bundle);
		i.setFlags(flags);
		start.startActivity(i);
	}

}
