// Stand-in for the handle of a listener registered with Firebase's analytics connector (not
// served by the registry); no member is called.
package ce

interface b_2
