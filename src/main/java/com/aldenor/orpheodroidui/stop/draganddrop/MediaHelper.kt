/*
 * Wraps callback-based persistence, download and playback APIs in RxJava types. The two Single
 * builders forward a handler's success or failure callback to the emitter. The player builder
 * prepares and starts a MediaPlayer synchronously, emits it once and ties its release to the
 * subscription.
 */
package com.aldenor.orpheodroidui.stop.draganddrop

import android.content.Context
import android.media.MediaPlayer

import com.aldenor.orpheodroidcontroller.download.bg.DownloadAsset
import com.aldenor.orpheodroidcontroller.download.bg.DownloadAssetHandler
import com.aldenor.orpheodroidcontroller.download.bg.DownloadManager
import com.aldenor.orpheodroidcontroller.persistence.IDataPersistence
import com.aldenor.orpheodroidcontroller.persistence.PersistenceHandler
import com.aldenor.orpheodroidmodel.SourceDB
import com.aldenor.orpheodroidmodel.tourml.Asset
import com.aldenor.orpheodroidui.exception.MediaPlayerException

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

class MediaHelper {
    companion object {

        fun getLoadSource(dataPersistence: IDataPersistence, asset: Asset): Single<SourceDB> {
            return Single.create {
                // Only the first source's URI is looked up; an empty sourceList throws inside
                // create, which the Single reports as an error.
                dataPersistence.getSourceByUri(
                    asset.sourceList[0].uri,
                    object : PersistenceHandler() {
                        // A failed lookup fails the Single.
                        override fun onSuccessLoadSource(source: SourceDB) {
                            it.onSuccess(source)
                        }

                        override fun onFailure(throwable: Throwable) {
                            it.onError(throwable)
                        }
                    })
            }
        }

        /**
         * Emits once the download manager reports the asset; a failed download fails the Single.
         */
        fun downloadAsset(context: Context, asset: Asset, dataPersistence: IDataPersistence): Single<DownloadAsset> {
            return Single.create {
                DownloadManager.getInstance()
                    .downloadAsset(context, asset, dataPersistence, object : DownloadAssetHandler() {
                        override fun onDownloadedAsset(downloadAsset: DownloadAsset) {
                            it.onSuccess(downloadAsset)
                        }

                        override fun onFailureDownloadTask(downloadTaskId: String?, throwable: Throwable) {
                            // tryOnError, unlike onError, drops the error instead of passing it to
                            // the global RxJava handler when the Single is already disposed.
                            it.tryOnError(throwable)
                        }
                    })
            }
        }

        /**
         * A previousPosition of -1 starts playback from the beginning; any other value is a
         * millisecond offset to seek to after prepare, so 15000 resumes at 15 seconds.
         */
        fun createMediaPlayer(audioFilePath: String, previousPosition: Int = -1): Observable<MediaPlayer> {
            return Observable.create {
                val mp: MediaPlayer = MediaPlayer()
                // Releases the player when the subscription is disposed
                it.setDisposable(object : Disposable {
                    private var disposed = false

                    override fun dispose() {
                        mp.release()
                        disposed = true
                    }

                    override fun isDisposed(): Boolean = disposed
                })
                mp.setOnErrorListener { mp, what, extra ->
                    it.onError(MediaPlayerException(mp, what, extra))
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return@setOnErrorListener true
                }
                // The emitter disposes its resource after onComplete and onError, so the player is
                // released once playback ends or fails, and a subscriber must not use it after
                // either signal.
                mp.setOnCompletionListener { _ ->
                    it.onComplete()
                }
                mp.setDataSource(audioFilePath)
                // prepare blocks the subscribing thread until the file is ready; an exception here
                // also ends in onError and so in release.
                mp.prepare()
                if(previousPosition != -1){
                    mp.seekTo(previousPosition)
                }
                mp.start()
                it.onNext(mp)
            }
        }
    }
}
