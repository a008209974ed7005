package com.android.record_utility

import java.io.File

/** The beat-video editor's name for the one recorder, com.example.animationapp.kotlinUlit.Recorder. */
class Recorder(mime: String, bitRate: Int, iFrameInterval: Int, frameRate: Int, width: Int, height: Int, out: File) :
    com.example.animationapp.kotlinUlit.Recorder(mime, bitRate, iFrameInterval, frameRate, width, height, out)
