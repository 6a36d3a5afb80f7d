// Stand-in for the context object an SDK passes to the lazy lookup in callbacks/DelegatingCallback
// (k_2.c.q0); nothing in the app builds one.
package ha

class t_2
