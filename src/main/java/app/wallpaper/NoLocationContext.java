/*
 * Context wrapper around the current activity, used for the shop item's cell. It reports itself as
 * the application context and withholds the location service. It also sets fixed flags on every
 * started activity and passes component-callback registration straight to the wrapped context.
 */
package app.wallpaper;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

final class NoLocationContext extends ContextWrapper {
    private Context baseContext;
    final TaoBaoItem owner;

    public NoLocationContext(TaoBaoItem owner, Context context) {
        super(context);
        this.owner = owner;
        baseContext = context;
    }

    @Override
    public Context getApplicationContext() {
        // Returning this keeps callers that ask for the application context inside the wrapper, so
        // the location filter still applies to them.
        return this;
    }

    @Override
    public Object getSystemService(String name) {
        TaoBaoItem.log.debug("getSystemService name = {}", name);
        return name.equals(Context.LOCATION_SERVICE) ? null : super.getSystemService(name);
    }

    @Override
    public void registerComponentCallbacks(ComponentCallbacks callback) {
        baseContext.registerComponentCallbacks(callback);
    }

    @Override
    public void startActivity(Intent intent) {
        // setFlags replaces any flags the caller had already put on the intent.
        intent.setFlags(268435456);
        super.startActivity(intent);
    }

    @Override
    public void unregisterComponentCallbacks(ComponentCallbacks callback) {
        baseContext.unregisterComponentCallbacks(callback);
    }
}
