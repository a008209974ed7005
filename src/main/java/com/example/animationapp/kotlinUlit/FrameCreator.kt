package com.example.animationapp.kotlinUlit

/**
 * Pixel width of each generated video frame, kept as a Float so frame layout math can divide by it
 * directly.
 */
private const val VIDEO_WIDTH_PX = 720f
