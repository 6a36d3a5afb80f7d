package adsresponse

import admapping.AdsMapper
import com.google.gson.Gson

/**
 * Maps search answers to ads.
 */
class AdsResponseMapper(private val adsMapper: AdsMapper, private val gson: Gson)
