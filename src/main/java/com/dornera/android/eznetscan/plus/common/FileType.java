/*
 * Names file kinds as plain constants with no fields or methods, so callers can only compare them
 * or use name() and ordinal(). DIR and GENERIC_FILE_TYPE sit beside the format entries.
 */
package com.dornera.android.eznetscan.plus.common;

public enum FileType {

    GENERIC_FILE_TYPE 
    , DIR
    , PDF
    , TEXT
    , FONT 
    , DOC
    , XLS
    , XML
    , YML    
    , MP3
    , MP4
    , MPG 
    , WAV
    , DAT
    , HTML
    , PSD 
    , JPEG 
    , PNG 
    , ZIP 
    , RAR 
    , TGZ 
    , PPT
    , GIF
    , EXE
    , JPG
    , JAVA
    , PY
    , PHP 
    , FLV
    , APK
    , C
    , H
    , HPP
    , CPP
    , CSS
    , CSV
    , ISO
    , AAC
    , AIFF
    , DMG
    , DWG
    , DXF
    , ICS
    , SQL
    , AI
    , EPS
}
