package main

import androidx.lifecycle.ViewModel

/**
 * The main screen's view model: MainActivity creates it in its ViewModelStore and hands it to the
 * app's MainController (MyApplication.getMainController().setViewModel), which holds it while the
 * main screen lives.
 */
class MainViewModel : ViewModel()
