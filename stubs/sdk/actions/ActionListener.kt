// Stand-in for a listener type of an outside SDK that CallbackAdapter implements; nothing calls a
// member of it.
package actions

interface ActionListener
