package uf

typealias b_2 = com.google.gson.annotations.SerializedName
typealias JsonFieldName = com.google.gson.annotations.SerializedName
