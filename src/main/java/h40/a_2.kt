package h40

import com.google.gson.Gson
import retrofit2.converter.gson.GsonConverterFactory

/** Retrofit's Gson converter factory under the name the app uses. */
fun a_2(gson: Gson): GsonConverterFactory = GsonConverterFactory.create(gson)
