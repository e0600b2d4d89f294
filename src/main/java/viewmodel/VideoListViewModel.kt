package viewmodel

/** The request class of app.home.VideoListFragment: RatingsRequest sends its call. */
typealias VideoListViewModel = app.api.request.RatingsRequest
