/*
 * Converts between dp, sp, pixels and percentages of screen width using the system display
 * metrics, which Resources.getSystem() reads afresh on each call, so no state is shared and calls
 * need no order.
 */
package com.midelor.util

import android.content.res.Resources
import android.util.TypedValue

object ScreenUtils {

  fun getDp(dp:Int):Int{
    // toInt truncates toward zero, so 3 dp at density 2.625 gives 7.875 and returns 7.
    return (dp * Resources.getSystem().displayMetrics.density).toInt()
  }

  fun getDpf(dpf:Int):Float{
    return dpf * Resources.getSystem().displayMetrics.density
  }

  fun getPxf(pxf:Int):Float{
    return pxf / Resources.getSystem().displayMetrics.density
  }

  fun getDp(dp:Float):Int{
    return (dp * Resources.getSystem().displayMetrics.density).toInt()
  }

  fun getDpf(dpf:Float):Float{
    return dpf * Resources.getSystem().displayMetrics.density
  }

  fun getPx2dp(px2dp:Float):Int{
    return (px2dp / Resources.getSystem().displayMetrics.density).toInt()
  }

  fun getPx2dpf(px2dpf:Float):Float{
    return px2dpf / Resources.getSystem().displayMetrics.density
  }

  fun getPx2dp(px2dp:Int):Int{
    return (px2dp / Resources.getSystem().displayMetrics.density).toInt()
  }

  /**
   * Unlike dp, sp scaling also applies the font scale from the system metrics.
   */
  fun getSp(sp:Float):Float{
    return TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_SP,
    sp,
    Resources.getSystem().displayMetrics)
  }

  /**
   * Treats the argument as a percentage of screen width in pixels, so 50 on a 1080-pixel width
   * returns 540.
   */
  fun getWidthpc(widthpc:Int):Int{
    return (widthpc*0.01f*Resources.getSystem().displayMetrics.widthPixels).toInt()
  }

  fun getWidthpf(widthpf:Int):Float{
    return widthpf*0.01f*Resources.getSystem().displayMetrics.widthPixels
  }

}
