package rendering.engine.cloak;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import billing.Billing;

/**
 * The activity Android launches. It shows a full-screen GLView, forwards the lifecycle to it, and
 * serves the text entry and premium calls that GLRenderer makes on the render thread.
 */
public class MainActivity extends Activity
{
    static
    {
        // Every native method of GLView, GLRenderer and this class lives in this library, so it is
        // loaded before any of them can be called.
        System.loadLibrary("engine");
    }

    private GLView  glView;
    private Billing billing;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        billing = new Billing();

        glView = new GLView(this);
        setContentView(glView);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        glView.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        glView.onResume();
    }

    @Override
    protected void onDestroy()
    {
        glView.onDestroy();
        super.onDestroy();
    }

    /**
     * Called on the render thread from GLRenderer.onSurfaceCreated. The engine learns whether
     * premium was bought only from here.
     */
    public void initIAB()
    {
        onPremium(billing.isPremiumPurchased());
    }

    public void upgradePremium()
    {
        // The purchase is started on the UI thread, and its answer goes back to the engine.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                onPremium(billing.purchasePremium(MainActivity.this));
            }
        });
    }

    private void onPremium(final boolean premium)
    {
        glView.queueEvent(new Runnable()
        {
            @Override
            public void run()
            {
                premiumJNI(premium);
            }
        });
    }

    /**
     * Shows a dialog whose text field holds name. OK hands the entered text to the engine on the
     * GL thread; cancel sends nothing.
     */
    public void showEditText(final String name)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                final EditText editText = new EditText(MainActivity.this);
                editText.setText(name);

                new AlertDialog.Builder(MainActivity.this)
                    .setView(editText)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            final String value = editText.getText().toString();

                            glView.queueEvent(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    glView.onKeyEnter(value);
                                }
                            });
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            }
        });
    }

    public native void premiumJNI(boolean premium);
}
