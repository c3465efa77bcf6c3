package com.obmetec.util.agora.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager
{

    /**
     * Every caller shares one private preferences file named "com.obmetec".
     */
    public static SharedPreferences getPreferences(Context context)
    {
        return  context.getSharedPreferences("com.obmetec",
                Context.MODE_PRIVATE);
    }


}
