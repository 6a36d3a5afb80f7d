package e40

// Retrofit's types under the names the app uses.
typealias b_2<T> = retrofit2.Call<T>
typealias d_2<T> = retrofit2.Callback<T>
typealias d0_2<T> = retrofit2.Response<T>
