package com.belritix.wxb.task;

import android.os.AsyncTask;

/**
 * Base of the app's background tasks.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
