/*
 * Base of both loaders; it relays their AsyncTask callbacks to one LoaderListener, so subclasses
 * only write doInBackground and publish rows.
 */
package burrows.apps.appmanager.utils.tasks;

import android.os.AsyncTask;

import burrows.apps.appmanager.models.AppInfo;
import burrows.apps.appmanager.utils.tasks.listeners.LoaderListener;

/**
 * Lists rows in the background and tells the listener on the UI thread: refresh before the first
 * row, addApp for each published row, then onAppsLoaded.
 */
abstract class ListLoader extends AsyncTask<Void, AppInfo, Void> {

    private final LoaderListener listener;

    ListLoader(LoaderListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.refresh();
    }

    @Override
    protected void onProgressUpdate(AppInfo... appInfos) {
        // Each publishProgress call passes one row, so only the first element is read.
        listener.addApp(appInfos[0]);
    }

    @Override
    protected void onPostExecute(Void result) {
        listener.onAppsLoaded();
    }
}
