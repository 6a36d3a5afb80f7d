package i40

// Retrofit's request annotations under the names the API interfaces use.
typealias a_2 = retrofit2.http.Body
typealias c_2 = retrofit2.http.Field
typealias e_2 = retrofit2.http.FormUrlEncoded
typealias f_2 = retrofit2.http.GET
typealias h_2 = retrofit2.http.HTTP
typealias k_2 = retrofit2.http.Headers
typealias l_2 = retrofit2.http.Multipart
typealias o_2 = retrofit2.http.POST
typealias q_2 = retrofit2.http.Part
typealias r_2 = retrofit2.http.PartMap
typealias s_2 = retrofit2.http.Path
typealias t_2 = retrofit2.http.Query
typealias u_2 = retrofit2.http.QueryMap
typealias y_2 = retrofit2.http.Url
