// Stand-in for the cocos2d-x engine's activity (an engine, not rebuilt here): makes the view and shows it,
// runs GL-thread tasks at once (there is no GL renderer), and shows the engine's dialog.
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
    }

    public abstract Cocos2dxGLSurfaceView onCreateView();

    /**
     * Runs inline, whereas cocos2d-x queues the runnable onto the GL thread.
     */
    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }

    public void showDialog(String title, String message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).show();
    }
}
