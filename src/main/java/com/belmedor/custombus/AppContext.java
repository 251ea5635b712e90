package com.belmedor.custombus;

import android.app.Application;

/**
 * Description:应用程序上下文
 */
public class AppContext extends Application {
}
