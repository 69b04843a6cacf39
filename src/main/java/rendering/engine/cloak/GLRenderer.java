/*
 * Acts as the GLSurfaceView renderer that connects the Android side of the app to a native
 * renderer reached through JNI. When the GL surface is created, it builds the drawer and the panel
 * objects. It then passes measured sizes and the storage-permission state to native code and calls
 * initIAB on the activity. Surface-size and frame callbacks go straight to native methods. Other
 * public methods provide platform services (bitmap decoding, shader text, settings in one private
 * SharedPreferences file, PNG saving) or forward resize, bitmap and update calls to panels that
 * exist only after onSurfaceCreated.
 */
package rendering.engine.cloak;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GLSurfaceView runs the three Renderer callbacks on its own rendering thread, not the UI thread.
 * Work started from onSurfaceCreated, such as the activity's initIAB call, therefore also runs on
 * that thread.
 */
public class GLRenderer implements GLSurfaceView.Renderer
{    
    /**
     * Must be a MainActivity, not just any Context. onSurfaceCreated, upgradePremium and
     * showEditText cast it to that class and would throw ClassCastException otherwise. It also
     * serves as the source of resources, preferences and permission checks.
     */
    private Context           context;
    /**
     * A single Drawer is shared by the tool, select, content, options, property and permission
     * panels, which all receive it in their constructors. The menu and confirm panels and the
     * progress bar get only the context.
     */
    private Drawer            drawer;
    private ToolPanel         toolPanel;
    private SelectPanel       selectPanel;
    private MenuPanel         menuPanel;
    private ContentPanel      contentPanel;
    private OptionsPanel      optionsPanel;
    private PropertyPanel     propertyPanel;
    private ConfirmPanel      confirmPanel;
    private PermissionPanel   permissionPanel;
    private CircularProgressBar circularProgressBar;
    
    /**
     * Only stores the context; no panel, drawer or native state exists yet. Until onSurfaceCreated
     * runs, every panel field is null, and the forwarding methods below would throw
     * NullPointerException.
     */
    public GLRenderer(Context context) 
    {
        this.context = context;
    }
    
    /**
     * Has an empty body, so calling it releases nothing held by this object or by the native side.
     */
    public void onDestroy()
    {
        
    }
    
    /**
     * Has an empty body; pausing leaves the panels and native state as they are.
     */
    public void onPause()
    {
        
    }
    
    /**
     * The permission may have changed while the app was in the background, for example through the
     * screen opened by openApplicationSettings. The current answer is therefore read again and
     * handed to the native side.
     */
    public void onResume()
    {
        // Panels exist only after the surface was created
        if (permissionPanel != null)
        {
            // Checked fresh here rather than cached, because the user can grant or revoke the
            // permission between pause and resume.
            boolean allowAccess = isPermissionGranted();
            // Called only after onSurfaceCreated has run, so the native renderer was already
            // initialized by initRendererJNI before it is told to reload.
            reloadJNI(allowAccess);
        }
    }
    
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) 
    {        
        // Created first because six of the panels take this drawer in their constructors.
        // GLSurfaceView calls onSurfaceCreated again whenever the EGL context is lost, so these
        // objects are all rebuilt each time that happens.
        drawer = new Drawer(context);
        toolPanel = new ToolPanel(context, drawer);
        selectPanel = new SelectPanel(context, drawer);
        menuPanel = new MenuPanel(context);
        contentPanel = new ContentPanel(context, drawer);
        optionsPanel = new OptionsPanel(context, drawer);
        propertyPanel = new PropertyPanel(context, drawer);
        confirmPanel = new ConfirmPanel(context);
        permissionPanel = new PermissionPanel(context, drawer);
        circularProgressBar = new CircularProgressBar(context);
        
        // The sizes are measured after the panels exist. The resulting array is passed together
        // with its own length, so the native side receives the element count explicitly.
        Dimensions dimensions = new Dimensions(context);
        dimensions.init();
        initDimensionsJNI(dimensions.getSizes(), dimensions.getSizes().length);
        
        // Runs after initDimensionsJNI, so the native side already holds the sizes when the
        // renderer is initialized. The current permission state is read at this moment.
        initRendererJNI(isPermissionGranted());
        
        // This cast ties the renderer to MainActivity. Because onSurfaceCreated can repeat after a
        // lost EGL context, initIAB can also be called more than once during one activity
        // lifetime.
        MainActivity activity = (MainActivity)context;
        activity.initIAB();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) 
    {           
        // All size handling is done natively; width and height are the new surface size in pixels.
        onSurfaceChangedJNI(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) 
    {        
        // Every frame is drawn by native code; this Java method only forwards the call.
        onDrawFrameJNI();
    }
    
    /**
     * Both onSurfaceCreated and onResume use this to tell native code whether shared storage can
     * be read. Only READ_EXTERNAL_STORAGE is checked, and any answer other than PERMISSION_GRANTED
     * yields false.
     */
    public boolean isPermissionGranted()
    {
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE) ==
               PackageManager.PERMISSION_GRANTED;
    }
    
    /**
     * Opens the system details screen for this app's own package, built from a "package:" URI.
     * From there the user can change permissions, and onResume picks up the change on return.
     */
    public void openApplicationSettings()
    {
        Intent appSettingsIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        appSettingsIntent.setData(uri);
        context.startActivity(appSettingsIntent);
    }
    
    /**
     * Returns the shared storage root without a trailing slash. getModelFolder falls back to this
     * path when no folder is stored.
     */
    public String getRootFolder()
    {
        File rootFile = Environment.getExternalStorageDirectory();
        return rootFile.getPath();
    }
    
    /**
     * Unlike getRootFolder, the result ends with a slash: it is the storage root followed by
     * "/DCIM/". Callers can append a file name directly.
     */
    public String getGalleryFolder()
    {
        return Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/";
    }
    
    /**
     * Decodes the image in two passes. The first pass reads only its size; the second decodes with
     * a power-of-two sample size chosen so the larger side ends up no bigger than maxSize.
     * ARGB_8888 output and disabled density scaling keep pixel sizes exact.
     */
    public Bitmap decodeSampledBitmap(String imagePath, int maxSize)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inScaled = false;
        options.inJustDecodeBounds = true;
        
        // With inJustDecodeBounds set, this pass allocates no pixels and returns null. It only
        // fills outWidth and outHeight, which are -1 when the file cannot be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        
        // Halve the image until its larger side fits into maxSize
        int sampleSize = 1;
        // Example: a 5000x3000 image with maxSize 2048 gives 5000/1 > 2048, so sampleSize becomes
        // 2. Then 2500 > 2048, so it becomes 4. Then 1250 fits, and the loop stops at 4. For an
        // unreadable file the resolution is -1, so the loop never runs.
        int resolution = Math.max(options.outWidth, options.outHeight);
        
        while (resolution / sampleSize > maxSize)
            sampleSize *= 2;
        
        // The second pass decodes the real pixels. Width and height are divided by sampleSize, so
        // the 5000x3000 example comes out at about 1250x750. If the file could not be read, this
        // returns null.
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        
        return bitmap;
    }
    
    /**
     * toonIndex is zero-based and must lie in 0..9: index 0 loads toon01 and index 9 loads toon10.
     * Any other value throws ArrayIndexOutOfBoundsException from the array lookup.
     */
    public Bitmap decodeToonBitmap(int toonIndex)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inScaled = false;
        
        // The order of this array defines the index mapping, so adding or reordering entries
        // changes which resource each toonIndex selects.
        int[] toonIDs = {R.drawable.toon01, R.drawable.toon02, R.drawable.toon03, R.drawable.toon04, R.drawable.toon05,
                         R.drawable.toon06, R.drawable.toon07, R.drawable.toon08, R.drawable.toon09, R.drawable.toon10};
        
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), toonIDs[toonIndex], options);
        
        return bitmap;
    }
    
    /**
     * Looks up a raw resource by its name at run time and returns its whole text. The name is
     * given without an extension. When no such resource exists, getIdentifier returns 0, and
     * openRawResource then throws Resources.NotFoundException.
     */
    public String readShader(String fileName)
    {
        int resourceId  = context.getResources().getIdentifier(fileName, "raw", context.getPackageName());
        InputStream istream = context.getResources().openRawResource(resourceId);
        // No charset is given, so the bytes are decoded with the platform's default charset.
        InputStreamReader ireader = new InputStreamReader(istream);
        BufferedReader breader = new BufferedReader(ireader);
        StringBuilder shader = new StringBuilder();

        String line;
        
        try 
        {
            // readLine drops each line ending and a newline is appended in its place. For example,
            // text "a\r\nb" comes back as "a\nb\n": endings are normalized, and a final newline is
            // always present.
            while ((line = breader.readLine()) != null) 
            {
                shader.append(line).append("\n");
            }
        }
        catch (IOException e) 
        {
            
        }
        
        // Runs whether or not reading failed, so the streams are closed in both cases. Errors
        // while closing are ignored as well.
        try 
        {
            breader.close();
            ireader.close();
            istream.close();
        }
        catch(IOException e) 
        {
            
        }

        return shader.toString();
    }
    
    /**
     * All settings in this class live in this one app-private preferences file. Each key is always
     * read and written with a single type, since reading a key through a different getter type
     * would throw ClassCastException.
     */
    private SharedPreferences getPreferences()
    {
        return context.getSharedPreferences("rendering.engine.cloak.settings", Context.MODE_PRIVATE);
    }
        
    /**
     * Deletes one key; afterwards its getter returns that getter's built-in default again. apply
     * updates the in-memory copy at once and writes to disk in the background.
     */
    public void removePreference(String key)
    {
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();
    }
    
    /**
     * An absent key and an empty stored string are treated the same way, and both fall back to the
     * storage root. The fallback is only returned, never written back.
     */
    public String getModelFolder()
    {
        String key = "model_folder";
        SharedPreferences preferences = getPreferences();
        String modelFolder = preferences.getString(key, "");
        if (modelFolder.length() == 0) modelFolder = getRootFolder();
        return modelFolder;
    }
    
    /**
     * The comparison uses getModelFolder, so with nothing stored, passing the root path returns
     * early and stores nothing. Passing an empty string while a folder is stored writes "", and
     * the getter then reports the root again.
     */
    public void setModelFolder(String value)
    {
        String key = "model_folder";
        if (getModelFolder().equals(value)) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }
    
    /**
     * Defaults to false while nothing has been stored under this key.
     */
    public boolean getLockEnabled()
    {
        String key = "lock_enabled";
        SharedPreferences preferences = getPreferences();
        boolean value = preferences.getBoolean(key, false);
        return value;
    }
    
    /**
     * Every setter here follows the same pattern: it compares with the current value, including
     * the default, and writes only on a change. So a value equal to the default is never written
     * while the key is absent, and such users keep following the default if it changes.
     */
    public void setLockEnabled(boolean value)
    {
        String key = "lock_enabled";
        if (getLockEnabled() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    
    /**
     * Defaults to 2 when unset. The value is stored as an int, and no range check is applied here
     * or in the setter.
     */
    public int getTextureQuality()
    {
        String key = "texture_quality";
        SharedPreferences preferences = getPreferences();
        int value = preferences.getInt(key, 2);
        return value;
    }
    
    /**
     * The value is stored as given; whatever range callers use must be kept by those callers.
     */
    public void setTextureQuality(int value)
    {
        String key = "texture_quality";
        if (getTextureQuality() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }
    
    /**
     * The load_* flags for diffuse, light, normal, detail, specular and environment maps are
     * stored separately from the matching *_enabled flags further down. All of them default to
     * true.
     */
    public boolean getLoadDiffuseMap()
    {
        String key = "load_diffuse_map";
        SharedPreferences preferences = getPreferences();
        boolean value = preferences.getBoolean(key, true);
        return value;
    }
    
    public void setLoadDiffuseMap(boolean value)
    {
        String key = "load_diffuse_map";
        if (getLoadDiffuseMap() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    
    public boolean getLoadLightMap()
    {
        String key = "load_light_map";
        SharedPreferences preferences = getPreferences();
        boolean value = preferences.getBoolean(key, true);
        return value;
    }
    
    public void setLoadLightMap(boolean value)
    {
        String key = "load_light_map";
        if (getLoadLightMap() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    
    public boolean getLoadNormalMap()
    {
        String key = "load_normal_map";
        SharedPreferences preferences = getPreferences();
        boolean value = preferences.getBoolean(key, true);
        return value;
    }
    
    public void setLoadNormalMap(boolean value)
    {
        String key = "load_normal_map";
        if (getLoadNormalMap() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    
    public boolean getLoadDetailMap()
    {
        String key = "load_detail_map";
        SharedPreferences preferences = getPreferences();
        boolean value = preferences.getBoolean(key, true);
        return value;
    }
    
    public void setLoadDetailMap(boolean value)
    {
        String key = "load_detail_map";
        if (getLoadDetailMap() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    
    public boolean getLoadSpecularMap()
    {
        String key = "load_specular_map";
        SharedPreferences preferences = getPreferences();
        boolean value = preferences.getBoolean(key, true);
        return value;
    }
    
    public void setLoadSpecularMap(boolean value)
    {
        String key = "load_specular_map";
        if (getLoadSpecularMap() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    
    public boolean getLoadEnvironmentMap()
    {
        String key = "load_environment_map";
        SharedPreferences preferences = getPreferences();
        boolean value = preferences.getBoolean(key, true);
        return value;
    }
    
    public void setLoadEnvironmentMap(boolean value)
    {
        String key = "load_environment_map";
        if (getLoadEnvironmentMap() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    
    /**
     * Defaults to true, like most flags in this file. Reverse faces, lock and bones visible are
     * the boolean settings that start false.
     */
    public boolean getTexturesVisible()
    {
        String key = "textures_visible";
        SharedPreferences preferences = getPreferences();
        boolean value = preferences.getBoolean(key, true);
        return value;
    }
    
    public void setTexturesVisible(boolean value)
    {
        String key = "textures_visible";
        if (getTexturesVisible() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    
    public boolean getMeshSpecular()
    {
        String key = "mesh_specular";
        SharedPreferences preferences = getPreferences();
        boolean value = preferences.getBoolean(key, true);
        return value;
    }
    
    public void setMeshSpecular(boolean value)
    {
        String key = "mesh_specular";
        if (getMeshSpecular() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    
    public boolean getBackfaceCulling()
    {
        String key = "backface_culling";
        SharedPreferences preferences = getPreferences();
        boolean value = preferences.getBoolean(key, true);
        return value;
    }
    
    public void setBackfaceCulling(boolean value)
    {
        String key = "backface_culling";
        if (getBackfaceCulling() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    
    /**
     * One of the few boolean settings whose default is false.
     */
    public boolean getReverseFaces()
    {
        String key = "reverse_faces";
        SharedPreferences preferences = getPreferences();
        boolean value = preferences.getBoolean(key, false);
        return value;
    }
    
    public void setReverseFaces(boolean value)
    {
        String key = "reverse_faces";
        if (getReverseFaces() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    
    public boolean getExpandBoneTree()
    {
        String key = "expand_bone_tree";
        SharedPreferences preferences = getPreferences();
        boolean value = preferences.getBoolean(key, true);
        return value;
    }
    
    public void setExpandBoneTree(boolean value)
    {
        String key = "expand_bone_tree";
        if (getExpandBoneTree() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    
    public boolean getSmoothCamera()
    {
        String key = "smooth_camera";
        SharedPreferences preferences = getPreferences();
        boolean value = preferences.getBoolean(key, true);
        return value;
    }
    
    public void setSmoothCamera(boolean value)
    {
        String key = "smooth_camera";
        if (getSmoothCamera() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    
    public boolean getEntitySelector()
    {
        String key = "entity_selector";
        SharedPreferences preferences = getPreferences();
        boolean value = preferences.getBoolean(key, true);
        return value;
    }
    
    public void setEntitySelector(boolean value)
    {
        String key = "entity_selector";
        if (getEntitySelector() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    
    /**
     * Stored under a separate key from load_diffuse_map, so the two flags can differ. The same
     * split holds for the light, normal, detail, specular and environment maps.
     */
    public boolean getDiffuseMapEnabled()
    {
        String key = "diffuse_map_enabled";
        SharedPreferences preferences = getPreferences();
        boolean value = preferences.getBoolean(key, true);
        return value;
    }
    
    public void setDiffuseMapEnabled(boolean value)
    {
        String key = "diffuse_map_enabled";
        if (getDiffuseMapEnabled() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    
    public boolean getLightMapEnabled()
    {
        String key = "light_map_enabled";
        SharedPreferences preferences = getPreferences();
        boolean value = preferences.getBoolean(key, true);
        return value;
    }
    
    public void setLightMapEnabled(boolean value)
    {
        String key = "light_map_enabled";
        if (getLightMapEnabled() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    
    public boolean getNormalMapEnabled()
    {
        String key = "normal_map_enabled";
        SharedPreferences preferences = getPreferences();
        boolean value = preferences.getBoolean(key, true);
        return value;
    }
    
    public void setNormalMapEnabled(boolean value)
    {
        String key = "normal_map_enabled";
        if (getNormalMapEnabled() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    
    public boolean getDetailMapEnabled()
    {
        String key = "detail_map_enabled";
        SharedPreferences preferences = getPreferences();
        boolean value = preferences.getBoolean(key, true);
        return value;
    }
    
    public void setDetailMapEnabled(boolean value)
    {
        String key = "detail_map_enabled";
        if (getDetailMapEnabled() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    
    public boolean getSpecularMapEnabled()
    {
        String key = "specular_map_enabled";
        SharedPreferences preferences = getPreferences();
        boolean value = preferences.getBoolean(key, true);
        return value;
    }
    
    public void setSpecularMapEnabled(boolean value)
    {
        String key = "specular_map_enabled";
        if (getSpecularMapEnabled() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    
    public boolean getEnvironmentMapEnabled()
    {
        String key = "environment_map_enabled";
        SharedPreferences preferences = getPreferences();
        boolean value = preferences.getBoolean(key, true);
        return value;
    }
    
    public void setEnvironmentMapEnabled(boolean value)
    {
        String key = "environment_map_enabled";
        if (getEnvironmentMapEnabled() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    
    /**
     * Defaults to true; the quality and intensity values below are stored independently, and each
     * has its own default.
     */
    public boolean getShadowsEnabled()
    {
        String key = "shadows_enabled";
        SharedPreferences preferences = getPreferences();
        boolean value = preferences.getBoolean(key, true);
        return value;
    }
    
    public void setShadowsEnabled(boolean value)
    {
        String key = "shadows_enabled";
        if (getShadowsEnabled() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    
    /**
     * Defaults to 0 when unset, unlike texture quality, which defaults to 2.
     */
    public int getShadowsQuality()
    {
        String key = "shadows_quality";
        SharedPreferences preferences = getPreferences();
        int value = preferences.getInt(key, 0);
        return value;
    }
    
    public void setShadowsQuality(int value)
    {
        String key = "shadows_quality";
        if (getShadowsQuality() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }
    
    /**
     * Defaults to 1.0 and is stored as a float.
     */
    public float getShadowsIntensity()
    {
        String key = "shadows_intensity";
        SharedPreferences preferences = getPreferences();
        float value = preferences.getFloat(key, 1.0f);
        return value;
    }
    
    /**
     * Float values are compared exactly. A value that differs only in its last bits from the
     * stored one counts as a change and is written.
     */
    public void setShadowsIntensity(float value)
    {
        String key = "shadows_intensity";
        if (getShadowsIntensity() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }
    
    /**
     * Defaults to true; it is stored separately from the two per-light enabled flags.
     */
    public boolean getLightLinkEnabled()
    {
        String key = "light_link_enabled";
        SharedPreferences preferences = getPreferences();
        boolean value = preferences.getBoolean(key, true);
        return value;
    }
    
    public void setLightLinkEnabled(boolean value)
    {
        String key = "light_link_enabled";
        if (getLightLinkEnabled() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    
    /**
     * Light 1 and light 2 use parallel keys of the form light_N_*. They share defaults for
     * vertical (10), shadow depth (0.6), hue (-140), saturation (50) and lightness (100), but
     * differ in horizontal and intensity.
     */
    public boolean getLight1Enabled()
    {
        String key = "light_1_enabled";
        SharedPreferences preferences = getPreferences();
        boolean value = preferences.getBoolean(key, true);
        return value;
    }
    
    public void setLight1Enabled(boolean value)
    {
        String key = "light_1_enabled";
        if (getLight1Enabled() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    
    /**
     * Defaults to 260 for light 1, against 80 for light 2.
     */
    public int getLight1Horizontal()
    {
        String key = "light_1_horizontal";
        SharedPreferences preferences = getPreferences();
        int value = preferences.getInt(key, 260);
        return value;
    }
    
    public void setLight1Horizontal(int value)
    {
        String key = "light_1_horizontal";
        if (getLight1Horizontal() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }
    
    public int getLight1Vertical()
    {
        String key = "light_1_vertical";
        SharedPreferences preferences = getPreferences();
        int value = preferences.getInt(key, 10);
        return value;
    }
    
    public void setLight1Vertical(int value)
    {
        String key = "light_1_vertical";
        if (getLight1Vertical() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }
    
    /**
     * Defaults to 1.0 for light 1, while light 2 defaults to 0.3.
     */
    public float getLight1Intensity()
    {
        String key = "light_1_intensity";
        SharedPreferences preferences = getPreferences();
        float value = preferences.getFloat(key, 1.0f);
        return value;
    }
    
    public void setLight1Intensity(float value)
    {
        String key = "light_1_intensity";
        if (getLight1Intensity() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }
    
    public float getLight1ShadowDepth()
    {
        String key = "light_1_shadow_depth";
        SharedPreferences preferences = getPreferences();
        float value = preferences.getFloat(key, 0.6f);
        return value;
    }
    
    public void setLight1ShadowDepth(float value)
    {
        String key = "light_1_shadow_depth";
        if (getLight1ShadowDepth() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }
    
    /**
     * Negative values are stored as they are; the default here is -140.
     */
    public int getLight1Hue()
    {
        String key = "light_1_hue";
        SharedPreferences preferences = getPreferences();
        int value = preferences.getInt(key, -140);
        return value;
    }
    
    public void setLight1Hue(int value)
    {
        String key = "light_1_hue";
        if (getLight1Hue() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }
    
    public int getLight1Saturation()
    {
        String key = "light_1_saturation";
        SharedPreferences preferences = getPreferences();
        int value = preferences.getInt(key, 50);
        return value;
    }
    
    public void setLight1Saturation(int value)
    {
        String key = "light_1_saturation";
        if (getLight1Saturation() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }
    
    public int getLight1Lightness()
    {
        String key = "light_1_lightness";
        SharedPreferences preferences = getPreferences();
        int value = preferences.getInt(key, 100);
        return value;
    }
    
    public void setLight1Lightness(int value)
    {
        String key = "light_1_lightness";
        if (getLight1Lightness() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }
    
    /**
     * Light 2 has its own enabled flag, which also defaults to true, so both lights start on.
     */
    public boolean getLight2Enabled()
    {
        String key = "light_2_enabled";
        SharedPreferences preferences = getPreferences();
        boolean value = preferences.getBoolean(key, true);
        return value;
    }
    
    public void setLight2Enabled(boolean value)
    {
        String key = "light_2_enabled";
        if (getLight2Enabled() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    
    /**
     * Light 2's horizontal default of 80 is the main positional difference from light 1's 260.
     */
    public int getLight2Horizontal()
    {
        String key = "light_2_horizontal";
        SharedPreferences preferences = getPreferences();
        int value = preferences.getInt(key, 80);
        return value;
    }
    
    public void setLight2Horizontal(int value)
    {
        String key = "light_2_horizontal";
        if (getLight2Horizontal() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }
    
    public int getLight2Vertical()
    {
        String key = "light_2_vertical";
        SharedPreferences preferences = getPreferences();
        int value = preferences.getInt(key, 10);
        return value;
    }
    
    public void setLight2Vertical(int value)
    {
        String key = "light_2_vertical";
        if (getLight2Vertical() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }
    
    /**
     * Defaults to 0.3, a lower intensity than light 1's default of 1.0.
     */
    public float getLight2Intensity()
    {
        String key = "light_2_intensity";
        SharedPreferences preferences = getPreferences();
        float value = preferences.getFloat(key, 0.3f);
        return value;
    }
    
    public void setLight2Intensity(float value)
    {
        String key = "light_2_intensity";
        if (getLight2Intensity() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }
    
    public float getLight2ShadowDepth()
    {
        String key = "light_2_shadow_depth";
        SharedPreferences preferences = getPreferences();
        float value = preferences.getFloat(key, 0.6f);
        return value;
    }
    
    public void setLight2ShadowDepth(float value)
    {
        String key = "light_2_shadow_depth";
        if (getLight2ShadowDepth() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }
    
    public int getLight2Hue()
    {
        String key = "light_2_hue";
        SharedPreferences preferences = getPreferences();
        int value = preferences.getInt(key, -140);
        return value;
    }
    
    public void setLight2Hue(int value)
    {
        String key = "light_2_hue";
        if (getLight2Hue() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }
    
    public int getLight2Saturation()
    {
        String key = "light_2_saturation";
        SharedPreferences preferences = getPreferences();
        int value = preferences.getInt(key, 50);
        return value;
    }
    
    public void setLight2Saturation(int value)
    {
        String key = "light_2_saturation";
        if (getLight2Saturation() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }
    
    public int getLight2Lightness()
    {
        String key = "light_2_lightness";
        SharedPreferences preferences = getPreferences();
        int value = preferences.getInt(key, 100);
        return value;
    }
    
    public void setLight2Lightness(int value)
    {
        String key = "light_2_lightness";
        if (getLight2Lightness() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }
    
    /**
     * Defaults to false, unlike most boolean settings here.
     */
    public boolean getBonesVisible()
    {
        String key = "bones_visible";
        SharedPreferences preferences = getPreferences();
        boolean value = preferences.getBoolean(key, false);
        return value;
    }
    
    public void setBonesVisible(boolean value)
    {
        String key = "bones_visible";
        if (getBonesVisible() == value) return;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    
    /**
     * Expects pixels holding 4 bytes per pixel for a width by height image, copied as-is into
     * ARGB_8888 bitmap storage. For example, a 2x2 image needs 16 bytes. Longer input throws
     * BufferOverflowException at put, and shorter input leaves the remaining pixels zero.
     */
    public void saveImage(String path, int width, int height, byte[] pixels) 
    {
        ByteBuffer buffer = ByteBuffer.allocate(width * height * 4);
        buffer.put(pixels);
        // put leaves the position at the end of the written bytes. Without rewinding,
        // copyPixelsFromBuffer would see too few remaining bytes and throw.
        buffer.rewind();
        
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        
        // try-with-resources closes the stream on both success and failure. The quality argument
        // of 100 has no effect for PNG, which is lossless.
        try (FileOutputStream outputStream = new FileOutputStream(path))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
        }
        catch (Exception e) 
        {
            // A failed write is logged, the stream is closed, and no media scan runs for the path.
            e.printStackTrace();
            return;
        }
        
        // Reached only after a successful write, so the media scanner is asked to index only files
        // that exist.
        scanFile(path);
    }
    
    /**
     * Passing null as the MIME type lets the scanner infer it from the file extension. The scan
     * runs asynchronously, and its completion callback does nothing, so this method returns before
     * the scan finishes.
     */
    public void scanFile(String path)
    {
        MediaScannerConnection.scanFile(context, new String[] {path}, null,
        new MediaScannerConnection.OnScanCompletedListener() 
        {
            @Override
            public void onScanCompleted(String path, Uri uri) 
            {
        
            }
        });
    }
    
    /**
     * Both this method and showEditText depend on the context being a MainActivity, and pass the
     * request straight to it.
     */
    public void upgradePremium()
    {        
        MainActivity activity = (MainActivity)context;
        activity.upgradePremium();
    }
    
    public void showEditText(String name)
    {
        MainActivity activity = (MainActivity)context;
        activity.showEditText(name);
    }
    
    /**
     * The panel wrappers from here on add no logic of their own: each calls the matching member of
     * a panel created in onSurfaceCreated. If called before the surface exists, or on a fresh
     * renderer, they throw NullPointerException.
     */
    public void toolPanelResize(int width, int height, float ratio)
    {
        toolPanel.onResize(width, height, ratio);
    }
    
    /**
     * Returns whatever bitmap the panel currently holds; this class keeps no copy of it.
     */
    public Bitmap toolPanelGetBitmap()
    {
        return toolPanel.getBitmap();
    }
    
    public void toolPanelUpdate(int selectedIndex, int mode, boolean bonesVisible)
    {
        toolPanel.onUpdate(selectedIndex, mode, bonesVisible);
    }
    
    public void selectPanelResize(int width, int height, float ratio)
    {
        selectPanel.onResize(width, height, ratio);
    }
    
    public Bitmap selectPanelGetBitmap()
    {
        return selectPanel.getBitmap();
    }
    
    /**
     * Clears only the select panel's drawing; its size stays as set by selectPanelResize.
     */
    public void selectPanelClear() 
    {
        selectPanel.onClear();
    }
    
    public void selectPanelUpdateItem(int x, int index, boolean selected, boolean indicator)
    {
        selectPanel.onUpdateItem(x, index, selected, indicator);
    }
    
    public void menuPanelResize(int width, int height, float ratio)
    {
        menuPanel.onResize(width, height, ratio);
    }
    
    public Bitmap menuPanelGetBitmap()
    {
        return menuPanel.getBitmap();
    }
    
    public void menuPanelUpdate(int selectedIndex)
    {
        menuPanel.onUpdate(selectedIndex);
    }
    
    public void contentPanelResize(int width, int height, float ratio)
    {
        contentPanel.onResize(width, height, ratio);
    }
    
    public Bitmap contentPanelGetBitmap()
    {
        return contentPanel.getBitmap();
    }
    
    public void contentPanelClear()
    {
        contentPanel.onClear();
    }
    
    /**
     * The content panel methods reach into its public sub-objects, such as modelContent,
     * entityContent, textureContent, poseContent, sceneContent, boneContent, meshContent and
     * scroller. Each of those fields must be non-null when called.
     */
    public void contentPanelUpdateModelItem(String title, int x, int y, boolean folder, boolean selected)
    {
        contentPanel.modelContent.onUpdateItem(title, x, y, folder, selected);
    }
    
    public void contentPanelUpdateModelActionItem(int selectedIndex, boolean locked)
    {
        contentPanel.modelContent.onUpdateActionItem(selectedIndex, locked);
    }
    
    public void contentPanelUpdateEntityItem(String title, int y, boolean visible, boolean selected)
    {
        contentPanel.entityContent.onUpdateItem(title, y, visible, selected);
    }
    
    public void contentPanelUpdateEntityActionItem(int selectedIndex, int itemCount, boolean morphEnabled)
    {
        contentPanel.entityContent.onUpdateActionItem(selectedIndex, itemCount, morphEnabled);
    }
    
    public void contentPanelUpdateTextureItem(int id, int y, boolean selected)
    {
        contentPanel.textureContent.onUpdateItem(id, y, selected);
    }
    
    /**
     * Texture quality rows are routed to a separate quality-item method of the texture content,
     * apart from ordinary texture rows.
     */
    public void contentPanelUpdateTextureQualityItem(int id, int y, boolean expanded, int selectedIndex)
    {
        contentPanel.textureContent.onUpdateQualityItem(id, y, expanded, selectedIndex);
    }
    
    public void contentPanelUpdateTextureActionItem(int selectedIndex)
    {
        contentPanel.textureContent.onUpdateActionItem(selectedIndex);
    }
    
    public void contentPanelUpdatePoseItem(String title, int y, boolean selected, boolean newPose)
    {
        contentPanel.poseContent.onUpdateItem(title, y, selected, newPose);
    }
    
    public void contentPanelUpdatePoseActionItem(int selectedIndex, boolean saveEnabled, boolean deleteEnabled)
    {
        contentPanel.poseContent.onUpdateActionItem(selectedIndex, saveEnabled, deleteEnabled);
    }
    
    public void contentPanelUpdateSceneItem(String title, int y, boolean selected, boolean newScene)
    {
        contentPanel.sceneContent.onUpdateItem(title, y, selected, newScene);
    }
    
    public void contentPanelUpdateSceneActionItem(int selectedIndex, boolean saveEnabled, boolean deleteEnabled)
    {
        contentPanel.sceneContent.onUpdateActionItem(selectedIndex, saveEnabled, deleteEnabled);
    }
    
    public void contentPanelUpdateBoneItem(String boneName, int x, int y, boolean expanded, boolean selected, boolean modified, boolean leaf)
    {
        contentPanel.boneContent.onUpdateItem(boneName, x, y, expanded, selected, modified, leaf);
    }
    
    public void contentPanelUpdateBoneActionItem(int selectedIndex, boolean expanded, boolean bonesVisible, boolean resetEnabled)
    {
        contentPanel.boneContent.onUpdateActionItem(selectedIndex, expanded, bonesVisible, resetEnabled);
    }
    
    public void contentPanelUpdateMeshItem(String title, int y, boolean selected)
    {
        contentPanel.meshContent.onUpdateItem(title, y, selected);
    }
    
    public void contentPanelUpdateMeshActionItem(int selectedIndex)
    {
        contentPanel.meshContent.onUpdateActionItem(selectedIndex);
    }
    
    /**
     * The content, options and property panels each have their own scroller, updated through
     * matching methods that take the same five arguments.
     */
    public void contentPanelScrollerUpdate(int top, int height, float opacity, int offset, int indicatorHeight)
    {
        contentPanel.scroller.onUpdate(top, height, opacity, offset, indicatorHeight);
    }
    
    public void optionsPanelResize(int width, int height, float ratio)
    {
        optionsPanel.onResize(width, height, ratio);
    }
    
    public Bitmap optionsPanelGetBitmap()
    {
        return optionsPanel.getBitmap();
    }
    
    public void optionsPanelClear()
    {
        optionsPanel.onClear();
    }
    
    public void optionsPanelUpdateGeneralItem(int id, int x1, int x2, int y, boolean selected)
    {
        optionsPanel.onUpdateGeneralItem(id, x1, x2, y, selected);
    }
    
    public void optionsPanelUpdateTextureItem(int id, int x1, int x2, int y, boolean selected)
    {
        optionsPanel.onUpdateTextureItem(id, x1, x2, y, selected);
    }
    
    /**
     * Groups the shadow row's state (enabled, expanded, selection, and intensity offset and value)
     * into one call to the options panel.
     */
    public void optionsPanelUpdateShadows(int y, boolean enabled, boolean expanded, int selectedIndex, int intensityOffset, float intensityValue)
    {
        optionsPanel.onUpdateShadows(y, enabled, expanded, selectedIndex, intensityOffset, intensityValue);
    }
    
    public void optionsPanelUpdateUpgradeItem(int x)
    {
        optionsPanel.onUpdateUpgradeItem(x);
    }
    
    public void optionsPanelUpdateActionItem(int selectedIndex, int mode, boolean premium)
    {
        optionsPanel.onUpdateActionItem(selectedIndex, mode, premium);
    }
    
    public void optionsPanelScrollerUpdate(int top, int height, float opacity, int offset, int indicatorHeight)
    {
        optionsPanel.scroller.onUpdate(top, height, opacity, offset, indicatorHeight);
    }
    
    public void propertyPanelResize(int width, int height, float ratio)
    {
        propertyPanel.onResize(width, height, ratio);
    }
    
    public Bitmap propertyPanelGetBitmap()
    {
        return propertyPanel.getBitmap();
    }
    
    /**
     * Unlike the other clear methods, this one does not call onClear. It calls clearTopRoundRect
     * on the property panel with fixed arguments.
     */
    public void propertyPanelClear()
    {
        propertyPanel.clearTopRoundRect(0xFF, 0, 0, 0);
    }
    
    /**
     * Passes every light setting for one light in a single call, along with its matching offsets,
     * and leaves all drawing to lightProperty.
     */
    public void lightPropertyUpdate(int offset, int selectedIndex, int lightIndex, int horzOffset, int vertOffset, 
                                    int intensityOffset, int shadowDepthOffset, 
                                    int horzValue, int vertValue, float intensityValue, float shadowDepthValue, 
                                    boolean enabled, boolean resetEnabled)
    {
        propertyPanel.lightProperty.onUpdate(offset, selectedIndex, lightIndex, horzOffset, vertOffset, 
                                             intensityOffset, shadowDepthOffset, 
                                             horzValue, vertValue, intensityValue, shadowDepthValue, 
                                             enabled, resetEnabled);
    }
    
    /**
     * Forwards a raw int pixel array for one of the color sliders, with its size, to
     * colorProperty.
     */
    public void colorPropertyUpdateSliderBitmap(int index, int[] pixels, int width, int height)
    {
        propertyPanel.colorProperty.onUpdateSliderBitmap(index, pixels, width, height);
    }
    
    public void colorPropertyUpdate(int selectedIndex, int lightIndex, int hueOffset, int saturationOffset, 
                                    int lightnessOffset, int hueValue, int saturationValue, int lightnessValue, 
                                    boolean linkEnabled, boolean enabled, boolean resetEnabled)
    {
        propertyPanel.colorProperty.onUpdate(selectedIndex, lightIndex, hueOffset, saturationOffset, 
                                             lightnessOffset, hueValue, saturationValue, lightnessValue, 
                                             linkEnabled, enabled, resetEnabled);
    }
    
    /**
     * Bone transform and model transform updates go to separate property objects. Only the model
     * variant takes blockEnabled, and only the bone variant takes a name.
     */
    public void transformPropertyUpdate(String name, int selectedIndex, int mode, int xOffset, int yOffset, int zOffset, 
                                        int xValue, int yValue, int zValue,
                                        boolean linkEnabled, boolean undoEnabled, boolean redoEnabled, boolean resetEnabled)
    {
        propertyPanel.transformProperty.onUpdate(name, selectedIndex, mode, xOffset, yOffset, zOffset, 
                                                 xValue, yValue, zValue, 
                                                 linkEnabled, undoEnabled, redoEnabled, resetEnabled);
    }
    
    public void modelTransformPropertyUpdate(int selectedIndex, int mode, int xOffset, int yOffset, int zOffset, 
                                             int xValue, int yValue, int zValue, 
                                             boolean blockEnabled, boolean linkEnabled, boolean undoEnabled, boolean redoEnabled, boolean resetEnabled)
    {
        propertyPanel.modelTransformProperty.onUpdate(selectedIndex, mode, xOffset, yOffset, zOffset, 
                                                      xValue, yValue, zValue, 
                                                      blockEnabled, linkEnabled, undoEnabled, redoEnabled, resetEnabled);
    }
    
    /**
     * Face property rows are pushed one by one through this method, while facePropertyUpdate sets
     * the shared selection, type and reset state.
     */
    public void facePropertyUpdateItem(String text, int y, int offset, float value)
    {
        propertyPanel.faceProperty.onUpdateItem(text, y, offset, value);
    }
    
    public void facePropertyUpdate(int selectedIndex, int type, boolean resetEnabled)
    {
        propertyPanel.faceProperty.onUpdate(selectedIndex, type, resetEnabled);
    }
    
    public void propertyPanelScrollerUpdate(int top, int height, float opacity, int offset, int indicatorHeight)
    {
        propertyPanel.scroller.onUpdate(top, height, opacity, offset, indicatorHeight);
    }
    
    public void confirmPanelResize(int width, int height, float ratio)
    {
        confirmPanel.onResize(width, height, ratio);
    }
    
    public Bitmap confirmPanelGetBitmap()
    {
        return confirmPanel.getBitmap();
    }
    
    public void confirmPanelUpdate(int selectedIndex, int type)
    {
        confirmPanel.onUpdate(selectedIndex, type);
    }
    
    public void permissionPanelResize(int width, int height, float ratio)
    {
        permissionPanel.onResize(width, height, ratio);
    }
    
    public Bitmap permissionPanelGetBitmap()
    {
        return permissionPanel.getBitmap();
    }
    
    public void permissionPanelUpdate(int selectedIndex)
    {
        permissionPanel.onUpdate(selectedIndex);
    }
    
    public void circularProgressBarResize(int width, int height, float ratio)
    {
        circularProgressBar.onResize(width, height, ratio);
    }
    
    public Bitmap circularProgressBarGetBitmap()
    {
        return circularProgressBar.getBitmap();
    }
    
    /**
     * The progress bar has two update paths, onUpdate and onUpdateScene, and both take the same
     * value and margin arguments.
     */
    public void circularProgressBarUpdate(float value, int margin)
    {
        circularProgressBar.onUpdate(value, margin);
    }
    
    public void circularProgressBarUpdateScene(float value, int margin)
    {
        circularProgressBar.onUpdateScene(value, margin);
    }
    
    /**
     * These methods are implemented in native code bound through JNI. Calling one before its
     * library has been loaded throws UnsatisfiedLinkError.
     */
    public native void initDimensionsJNI(int[] sizes, int length);
    
    /**
     * Called once in each onSurfaceCreated with the permission state at that moment; reloadJNI
     * later passes updated states.
     */
    public native void initRendererJNI(boolean isPermissionsGranted);
    
    public native void onDrawFrameJNI();
    
    public native void onSurfaceChangedJNI(int width, int height);
    
    /**
     * Used only from onResume, and only once the panels exist, so it never runs before
     * initRendererJNI.
     */
    public native void reloadJNI(boolean isPermissionsGranted);
}
