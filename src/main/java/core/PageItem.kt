package core

// A page that the app shows natively.
class PageItem(val id: Int?, val title: String?)
