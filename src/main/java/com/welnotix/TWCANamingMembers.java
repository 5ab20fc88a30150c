/*
 * Loads a native library at most once per instance and declares native methods that return strings
 * or byte arrays. Call load before any native method: a failed load is only logged, and fload
 * stays false so a later call tries again.
 */
package com.welnotix;

import android.util.Log;

public class TWCANamingMembers {

    private static final String libName = "namingmenbers";
    boolean fload=false;

    public void load(){
        if(fload)
            return;
        try {
            System.loadLibrary(libName);
            fload=true;
        }catch (Exception | UnsatisfiedLinkError e){
            Log.d("TWCA", "load Exception," + e.getMessage());
        }
    }


    public native String getM1();

    public native String getM2();

    public native String getM3();

    public native String getM4();

    public native String getM5();

    public native byte[] getM6(int index);

    public native byte[] doC1(byte[] code);
    public native byte[] doC2(byte[] index);

    public native String getM7();

}
