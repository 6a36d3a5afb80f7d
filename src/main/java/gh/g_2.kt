package gh

typealias g_2 = io.reactivex.Scheduler
