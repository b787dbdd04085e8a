// Stand-in for the JSZHRSSDK (com.example.xueer.newjiangsuprosdk): init does nothing.
package com.example.xueer.newjiangsuprosdk;

import android.app.Application;

public class JSZHRSSDK {
    public static void init(Application application) {
    }
}
