/*
 * Carries the game's optional init settings; both fields may stay null, and FsLocalSaveHelper has
 * a slot to keep the object.
 */
package com.oblelio.fusionsdk.entity;

import java.io.Serializable;

/**
 * What the game passes to FusionSDK.init.
 */
public class FsInitParams implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Bugly app id; a placeholder is used when it is empty.
     */
    public String bugly_id = null;
    /**
     * Channel tag handed to the third stats and component SDKs.
     */
    public String channel_tag = null;
}
