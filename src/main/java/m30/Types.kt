package m30

// OkHttp's types under the names the app uses.
typealias a0_2 = okhttp3.RequestBody
typealias ContactParameters = okhttp3.RequestBody
typealias b0_2 = okhttp3.Response
typealias c0_2 = okhttp3.ResponseBody
typealias k_2 = okhttp3.CookieJar
typealias r_2 = okhttp3.HttpUrl
typealias t_2 = okhttp3.MediaType
typealias n_2 = okhttp3.EventListener
