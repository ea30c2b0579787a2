/*
 * Runs the drag-and-drop matching game for one tour stop and connects the game view to downloads,
 * stored files and audio playback. `loadGame` shows progress and then starts three independent
 * jobs. `init` downloads the question audio, looks up its stored file and plays it from a saved
 * position. `showQuestion` sets the question text. `loadImages` downloads every stop asset,
 * decodes each one into a bitmap, sorts them into targets and draggable answers by usage string,
 * and hands the result to the view on the main thread. `newAnswer` reports each drop, redirects
 * when every option is matched, and reverts wrong drops. `setView` must run before anything else,
 * because `view` and `dataPersistence` are lateinit. `destroy` disposes all tracked subscriptions.
 */
package com.aldenor.orpheodroidui.stop.draganddrop.view.game

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.util.Log
import android.widget.ImageView

import com.aldenor.orpheodroidcontroller.download.bg.DownloadAsset
import com.aldenor.orpheodroidcontroller.download.bg.DownloadAssetHandler
import com.aldenor.orpheodroidcontroller.download.bg.DownloadManager
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidcontroller.persistence.IDataPersistence
import com.aldenor.orpheodroidcontroller.persistence.PersistenceHandler
import com.aldenor.orpheodroidcontroller.persistence.files.DataFilesPersistence
import com.aldenor.orpheodroidmodel.SourceDB
import com.aldenor.orpheodroidmodel.tourml.Asset
import com.aldenor.orpheodroidmodel.tourml.Stop
import com.aldenor.orpheodroidmodel.tourml.Tour
import com.aldenor.orpheodroidui.exception.MediaPlayerException
import com.aldenor.orpheodroidui.stop.draganddrop.Optional
import com.aldenor.orpheodroidui.stop.draganddrop.model.AnswerImage
import com.aldenor.orpheodroidui.stop.draganddrop.model.GameAsset
import com.aldenor.orpheodroidui.stop.draganddrop.model.TargetImage
import com.aldenor.orpheodroidui.stop.draganddrop.view_model.ImageAnswer
import com.aldenor.orpheodroidui.stop.draganddrop.view_model.ImageOption
import com.aldenor.orpheodroidutils.ImageFactory

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class GamePresenter {
    /**
     * Assigned only in setView, so any download or lookup before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataPersistence: IDataPersistence
    private val compositeDisposable = CompositeDisposable()
    private var audioFilePath: String? = null
    /**
     * Null until the question audio has been prepared and started; it is assigned from the stream
     * built by createMediaPlayer.
     */
    var mediaPlayer: MediaPlayer? = null
    internal lateinit var view: GameView

    fun setView(view: GameView) {
        this.view = view
        this.dataPersistence = DataFilesPersistence(view.context())
    }

    fun newAnswer(option: ImageOption, options: List<ImageOption>, imageView: ImageView) {
        // Both reads use !!, so calling this for an option that has no userAnswer throws a
        // NullPointerException.
        val isCorrect = option.answerIndex == option.userAnswer!!.optionIndex
        val answer = option.userAnswer!!

        view.renderResult(isCorrect, option.answerIndex)
        // The game status is checked right away, so a wrong drop counts as unmatched here, even
        // though its revert comes later.
        checkGameStatus(options)

        if(!isCorrect) {
            view.freeze()
            // The revert waits 500 ms and then runs on the main thread. This timer is not added to
            // compositeDisposable, so destroy does not cancel it.
            Completable.complete()
                .delay(500,TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CompletableObserver {
                    override fun onComplete() {
                        view.revertResult(option, answer, imageView)
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onError(e: Throwable) {
                        Log.e("GamePresenter", e.message ?: "")
                    }

                })
        }
    }

    private fun checkGameStatus(options: List<ImageOption>) {
        // An option counts as solved when its user answer's index equals its own answerIndex. For
        // example, with 3 of 4 options matched, 3 != 4 and nothing happens. An empty list gives 0
        // == 0, so it redirects at once.
        val answers = options.filter { it.userAnswer != null && it.answerIndex == it.userAnswer?.optionIndex }
        if (answers.size == options.size) {
            view.redirectToBravo()
        }
    }

    /**
     * Does the same index comparison as newAnswer, but without rendering, freezing or checking the
     * game status.
     */
    fun checkAnswer(option: ImageOption, answer: ImageAnswer): Boolean {
       return answer.optionIndex == option.answerIndex
    }

    /**
     * The question audio, question text and images are started independently; the images load
     * asynchronously, and the progress indicator is hidden only by GameAssetObserver.
     */
    fun loadGame(mStop: Stop, mTour: Tour, previousPosition: Int) {
        view.showProgress()

        //INIT
        init(mStop, mTour, previousPosition)

        showQuestion(mStop)

        loadImages(mStop, mTour)

    }

    private fun loadImages(mStop: Stop, mTour: Tour) {
        // With no context, no download starts and the observer is never subscribed.
        val context = view.context()?: return

        // Each downloaded asset is decoded as it arrives. flatMapSingle may finish the decodes out
        // of download order, which does not matter because convertToGameAsset shuffles them.
        val downloadSingles = downloadStopAssets(context,mTour,mStop)
            .flatMapSingle { asset ->
                getImageFromAsset(asset).
                        map { image ->
                    Pair(asset,image)
                }
            }.toList()


        // toList waits for onDownloadedAllAssets; if that callback never fires, the game never
        // renders. The subscription is disposed on destroy.
        compositeDisposable.add(downloadSingles
            .map { assets ->
                convertToGameAsset(assets)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeWith(GameAssetObserver()))
    }

    /**
     * Sorts assets for option indices 1 to 4 by substring of their usage. For example,
     * "matching_2_target_image" becomes TargetImage(bitmap, 2). "matching_2_image_to_drag" becomes
     * AnswerImage(bitmap, foundBitmap, 2). "matching_image3_without_matching" becomes a distractor
     * with index -3. Targets come out grouped by index; answers are shuffled again before
     * returning.
     */
    private fun convertToGameAsset(assets: List<Pair<DownloadAsset,Optional<Bitmap>>>): GameAsset {
        val shuffleAssets = assets.shuffled()
        val answers = ArrayList<AnswerImage>()
        val questions = ArrayList<TargetImage>()
        (1..4).forEach { optionIndex ->

            shuffleAssets.forEach { pairAsset ->
                val useCase = pairAsset.first.assetRef?.usage?: ""
                if (useCase.contains("matching_${optionIndex}_target_image")){
                    val image = pairAsset.second.value
                    questions.add(TargetImage(image,optionIndex))
                }

                if (useCase.contains("matching_image${optionIndex}_without_matching")) {
                    val image = pairAsset.second.value
                    val meta = pairAsset.second.value
                    // A negated index such as -3 can never equal a target index from 1 to 4. Here
                    // the bitmap is used both as the image and as the meta.
                    answers.add(AnswerImage(image,meta,optionIndex * -1))
                }
                if (useCase.contains("matching_${optionIndex}_image_to_drag")){

                    // The "found" image falls back to the dragged image when none exists
                    val metaData = assets.find { it.first.assetRef?.usage == "matching_${optionIndex}_found_image" }
                    val image = pairAsset.second.value
                    val meta = metaData?.second?.value ?: pairAsset.second.value

                    answers.add(AnswerImage(image,meta, optionIndex))
                }
            }

        }
        val shuffleAnswers = answers.shuffled()

        return GameAsset(questions,shuffleAnswers)
    }

    /**
     * Reads only the first source of the asset. It emits an empty Optional when there is no first
     * source or no stored record. A thrown exception, including one from decoding, fails the
     * single and therefore the whole toList.
     */
    private fun getImageFromAsset(asset: DownloadAsset): Single<Optional<Bitmap>> {
        return Single.create{ subscriber ->
            try {
                if (asset.asset.sourceList.isNullOrEmpty() || asset.asset.sourceList[0] == null){
                    subscriber.onSuccess(Optional(null))
                    return@create
                }
                dataPersistence.getSourceByUri(asset.asset.sourceList[0].uri,object: PersistenceHandler() {
                    override fun onSuccessLoadSource(source: SourceDB?) {
                        try {
                            if (source != null) {
                                val image = ImageFactory.createBitmapFromFilePath(view.context(),source.filePath)
                                subscriber.onSuccess(Optional(image))
                            } else {
                                subscriber.onSuccess(Optional((null)))
                            }
                        } catch (e:Throwable) {
                            subscriber.onError(e)
                        }

                    }
                })
            }catch (e: Throwable) {
                subscriber.onError(e)
            }
        }
    }

    private fun showQuestion(mStop: Stop) {
        // A stop without this property shows an empty question.
        val question = TourMLManager.getInstance().getProperty(mStop, "matching_question_text") ?: ""
        view.setQuestion(question)
    }
    
    fun destroy() {
        compositeDisposable.dispose()
    }

    fun init(mStop: Stop, mTour: Tour, previousPosition: Int) {
        // A stop with no question-audio asset simply plays no audio.
        val asset = TourMLManager.getInstance().getAsset(mTour,mStop,"matching_question_audio") ?: return

        val context = view.context()?: return


        val downloadSingle = downloadAsset(context, asset)

        // Runs only after the download succeeds. It turns the asset's first source URI into its
        // stored record, whose filePath feeds the player.
        val answerSingle = downloadSingle.flatMap { getLoadSource(dataPersistence, asset) }

        // A question audio that cannot be had or played is logged and skipped.
        val subscribeSingle = answerSingle.subscribe({ source ->
            audioFilePath = source.filePath
            // A previousPosition such as 12000 resumes playback 12 seconds in, because MediaPlayer
            // positions are in milliseconds.
            val createMediaPlayer = createMediaPlayer(previousPosition)
            val subscribe = createMediaPlayer.subscribe({
                mediaPlayer = it
            }, { Log.e("GamePresenter", it.message ?: "") })
            compositeDisposable.add(subscribe)
        }, { Log.e("GamePresenter", it.message ?: "") })
        compositeDisposable.add(subscribeSingle)
    }

    /**
     * prepare() runs on the calling thread and blocks until the file is ready. An exception from
     * setDataSource or prepare becomes onError. When the stream ends through completion, error or
     * dispose, the emitter disposes the custom Disposable, which releases the player.
     */
    private fun createMediaPlayer(previousPosition: Int=-1): Observable<MediaPlayer> {
        return Observable.create { emitter ->
            val mediaPlayer = MediaPlayer()

            val disposable = object : Disposable {
                private var disposed = false

                override fun dispose() {
                    disposed = true
                    mediaPlayer.release()
                }

                override fun isDisposed(): Boolean = disposed
            }
            emitter.setDisposable(disposable)

            mediaPlayer.setOnErrorListener { mp, what, extra ->
                emitter.onError(MediaPlayerException(mp, what, extra))
                // Returning true marks the error as handled, so MediaPlayer does not also fire the
                // completion listener.
                true
            }

            mediaPlayer.setOnCompletionListener {
                emitter.onComplete()
            }

            // Reads audioFilePath, which init assigns just before calling this.
            mediaPlayer.setDataSource(audioFilePath)
            mediaPlayer.prepare()
            if (previousPosition != -1) {
                mediaPlayer.seekTo(previousPosition)
            }
            mediaPlayer.start()

            emitter.onNext(mediaPlayer)
        }
    }

    /**
     * Wraps the callback-based download as a Single. tryOnError ignores a failure that arrives
     * after the single has already ended or been disposed.
     */
    fun downloadAsset(context: Context, asset: Asset): Single<DownloadAsset> {
        return Single.create { subscriber ->
            val downloadManager = DownloadManager.getInstance()
            downloadManager.downloadAsset(context,asset,dataPersistence, object: DownloadAssetHandler(){
                override fun onDownloadedAsset(downloadAsset: DownloadAsset) {
                    subscriber.onSuccess(downloadAsset)
                }

                override fun onFailureDownloadTask(downloadTaskId: String?, throwable: Throwable) {
                    subscriber.tryOnError(throwable)
                }
            })
        }
    }

    /**
     * Emits each asset as it finishes and completes only on onDownloadedAllAssets. Any failed task
     * ends the stream with an error.
     */
    fun downloadStopAssets(context: Context, mTour: Tour, mStop: Stop): Observable<DownloadAsset> {
        return Observable.create { subscriber ->
            val downloadManager = DownloadManager.getInstance()
            downloadManager.downloadStopAssets(context, mTour, mStop, dataPersistence, object: DownloadAssetHandler() {
                override fun onDownloadedAsset(downloadAsset: DownloadAsset) {
                    subscriber.onNext(downloadAsset)
                }

                override fun onDownloadedAllAssets() {
                    subscriber.onComplete()
                }

                override fun onFailureDownloadTask(downloadTaskId: String?, throwable: Throwable) {
                    subscriber.tryOnError(throwable)
                }
            })
        }
    }

    /**
     * Uses only the first source URI, and throws inside create if the asset has no sources.
     */
    private fun getLoadSource(dataPersistence: IDataPersistence, asset: Asset): Single<SourceDB> {
        return Single.create { subscriber ->
            dataPersistence.getSourceByUri(asset.sourceList[0].uri, object : PersistenceHandler() {
                override fun onSuccessLoadSource(source: SourceDB) {
                    subscriber.onSuccess(source)
                }

                override fun onFailure(throwable: Throwable) {
                    subscriber.onError(throwable)
                }
            })
        }
    }

    private fun renderGameInView(gameAsset: GameAsset) {
        view.renderGame(gameAsset)
    }

    /**
     * Both outcomes hide the progress indicator. An error is only logged, so the game is not
     * rendered.
     */
    inner class GameAssetObserver : DisposableSingleObserver<GameAsset>() {

        override fun onSuccess(gameAsset: GameAsset) {
            view.hideProgress()
            renderGameInView(gameAsset)
        }

        override fun onError(e: Throwable) {
            view.hideProgress()
            Log.e("GamePresenter",e.message?: "")
        }

    }
}
