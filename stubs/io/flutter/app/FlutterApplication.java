// Stand-in for the Flutter engine's host classes, which are not served here: the application class
// a Flutter app extends.
package io.flutter.app;

import android.app.Application;

public class FlutterApplication extends Application {
}
