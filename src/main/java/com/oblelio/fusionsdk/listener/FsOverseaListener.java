package com.oblelio.fusionsdk.listener;

/**
 * Kept by FsLocalSaveHelper for oversea channels; no adapter here calls it.
 */
public interface FsOverseaListener {
}
