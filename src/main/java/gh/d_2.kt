package gh

// Retrofit's call under the name the pixel-hit API uses.
typealias d_2<T> = retrofit2.Call<T>
