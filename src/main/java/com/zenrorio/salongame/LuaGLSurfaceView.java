/*
 * Cocos2d-x GL surface asking for 5-6-5 RGB without alpha, 24-bit depth and 8-bit stencil.
 */
package com.zenrorio.salongame;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

class LuaGLSurfaceView extends Cocos2dxGLSurfaceView {

    public LuaGLSurfaceView(Context context) {
        super(context);
        setEGLConfigChooser(5, 6, 5, 0, 24, 8);
    }
}
