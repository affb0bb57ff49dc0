/*
 * Stores and reads local guide data for SelreDexDao through one shared database object. It inserts
 * draft photo, video and attachment rows through typed adapters, and runs four two-step statements
 * taken from reusable x_2 holders. It reads LibraryProductV2 rows under five filters, each with an
 * optional embedded MediaEntity, and fills card lists for parent selreDex ids. Methods taking a
 * Continuation pass their work as a callback to m.A or k3.w.g. The write paths call database.c()
 * first, call database.o() only after the work returns normally, and call database.g() in a
 * finally block, so that order must be kept when adding methods.
 */
package app.guide.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.database.converters.CategoryConverter;
import app.database.converters.HashAlgorithmConverter;
import app.database.converters.ItemKindConverter;
import app.database.converters.ModeTypeConverter;
import app.database.converters.ProductTypeConverter;
import app.database.converters.SyncModeConverter;
import app.selredex.entity.SelreDexEntity;
import app.selredex.entity.LocalCardEntity;
import app.selredex.entity.LocalCardWithRelations;
import app.selredex.entity.LocalMediaEntity;
import app.selredex.entity.LocalMediaEntityWithRelations;
import app.selredex.entity.LocalPlaceEntity;
import app.selredex.entity.LocalProductV2InstanceEntity;
import app.selredex.entity.LocalStickerEntity;
import app.guide.dto.MediaEntity;
import app.guide.model.LinkedGuide;
import app.valrivel.model.LibraryProductV2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import k3.u.m;
import k3.w.k;
import k3.w.q;
import k3.w.u;
import k3.w.x_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class SelreDexDaoImpl extends SelreDexDao {

	public final ModeTypeConverter textureConverter = new ModeTypeConverter();

	/**
	 * Turns the media_type column text into the type stored on each MediaEntity built by
	 * findLibraryProducts.
	 */
	public final HashAlgorithmConverter mediaTypeConverter = new HashAlgorithmConverter();

	public final SyncModeConverter enumNameConverter = new SyncModeConverter();

	public final CategoryConverter cropConverter = new CategoryConverter();

	/**
	 * Turns the media_pageType column text into the role stored on each MediaEntity built by
	 * findLibraryProducts.
	 */
	public final ItemKindConverter pageTypeConverter = new ItemKindConverter();

	/**
	 * Despite its name, used in attachCardsBySelreDexId through toCardType to turn the card type
	 * column into LocalCardEntity.type.
	 */
	public final ProductTypeConverter boolConverter = new ProductTypeConverter();

	/**
	 * Passed to every m.A, k3.w.g and cursor call here, and the object whose c, o and g calls
	 * bracket each write.
	 */
	public final q database;

	public final k<LocalMediaEntity> mediaInsertionAdapter;

	/**
	 * Writes LocalStickerEntity rows for insertDraftAttachment; its f result is returned as the
	 * row id.
	 */
	public final k<LocalStickerEntity> cardInsertionAdapter;

	/**
	 * Writes LocalProductV2InstanceEntity rows for insertDraftVideo.
	 */
	public final k<LocalProductV2InstanceEntity> guideItemEntityAdapter;

	public final k<SelreDexEntity> selreDexInsertAdapter;

	/**
	 * Writes LocalPlaceEntity rows for insertDraftPhoto, despite the SelreDex name.
	 */
	public final k<LocalPlaceEntity> selreDexEntityAdapter;

	public final x_2 deleteSelreDexStatement;

	/**
	 * Statement holder used only by countDrafts in this code: parameter 1 is the public flag and
	 * parameter 2 the user id.
	 */
	public final x_2 clearProductStatement;

	/**
	 * Statement holder for countPublishedDrafts, bound in the same order as clearProductStatement:
	 * flag first, then user id.
	 */
	public final x_2 refreshState;

	/**
	 * Statement holder for countDraftsByName; both of its parameters are strings, user id first.
	 */
	public final x_2 clearState;

	/**
	 * Statement holder for countDraftsById; its only parameter is the long id.
	 */
	public final x_2 clearAllStatement;

	public final x_2 cacheState;

	@Override
	public Object saveLocalMedia(final LocalMediaEntity item, Continuation<? super Long> continuation) {
		// The body is delegated to the static helper on SelreDexDao, with this instance passed
		// in so the helper can call back into the other DAO methods.
		return m.A(this.database, new Function1<Continuation<? super Long>, Object>() {
			@Override
			public Object invoke(Continuation<? super Long> r) {
				return SelreDexDao.doSaveLocalMedia(SelreDexDaoImpl.this, item, r);
			}
		}, continuation);
	}

	@Override
	public Object saveLocalMediaList(final List<LocalMediaEntity> list, Continuation<? super Unit> continuation) {
		// Same route as saveLocalMedia: the list goes unchanged to doSaveLocalMediaList together
		// with this DAO and the callback's continuation.
		return m.A(this.database, new Function1<Continuation<? super Unit>, Object>() {
			@Override
			public Object invoke(Continuation<? super Unit> r) {
				return SelreDexDao.doSaveLocalMediaList(SelreDexDaoImpl.this, list, r);
			}
		}, continuation);
	}

	@Override
	public Object insertDraftPhoto(final LocalPlaceEntity item, Continuation<? super Long> continuation) {
		// The Callable runs database.c(), then the adapter, then database.o(); database.g() runs
		// in finally whether the insert succeeds or throws.
		return k3.w.g.b(this.database, true, new Callable<Long>() {
			@Override
			public Long call() throws Exception {
				database.c();

				try {
					// If f throws, database.o() is skipped and no row id is returned, but
					// database.g() still runs.
					Long rowId = selreDexEntityAdapter.f(item);
					database.o();
					return rowId;
				} finally {
					database.g();
				}

			}
		}, continuation);
	}

	@Override
	public Object insertDraftVideo(final LocalProductV2InstanceEntity item, Continuation<? super Long> continuation) {
		// Same c, f, o and g order as insertDraftPhoto, using the adapter for
		// LocalProductV2InstanceEntity.
		return k3.w.g.b(this.database, true, new Callable<Long>() {
			@Override
			public Long call() throws Exception {
				database.c();

				try {
					Long rowId = guideItemEntityAdapter.f(item);
					database.o();
					return rowId;
				} finally {
					database.g();
				}

			}
		}, continuation);
	}

	@Override
	public Object insertDraftAttachment(final LocalStickerEntity item, Continuation<? super Long> continuation) {
		// Same insert pattern again; the row id comes from cardInsertionAdapter.f on the sticker
		// entity.
		return k3.w.g.b(this.database, true, new Callable<Long>() {
			@Override
			public Long call() throws Exception {
				database.c();

				try {
					Long rowId = cardInsertionAdapter.f(item);
					database.o();
					return rowId;
				} finally {
					database.g();
				}

			}
		}, continuation);
	}

	@Override
	public Object findLibraryProducts(final String query, final boolean archived, final String string2, final String staus, final boolean code, final Continuation<? super List<LibraryProductV2>> continuation) {
		// Five placeholders in order: the name fragment, the archived flag, two id prefixes whose
		// ids are excluded, and the foreign flag. For example, string2 "tmp" drops every row whose
		// id starts with "tmp".
		final u statement = u.F("SELECT * FROM LibraryProductV2 WHERE LOWER(name) LIKE '%' || ? || '%' AND archived = ? AND id NOT LIKE ? || '%' AND id NOT LIKE ? || '%' AND isForeignProduct = ?", 5);
		// Strings are bound with M when present and take the x0 branch when null, so null never
		// reaches M.
		if (query == null) {
			statement.x0(1);
		} else {
			statement.M(1, query);
		}
		// Booleans are bound as 1 or 0, for example archived true becomes 1.
		statement.c0(2, archived ? 1L : 0L);
		if (string2 == null) {
			statement.x0(3);
		} else {
			statement.M(3, string2);
		}
		if (staus == null) {
			statement.x0(4);
		} else {
			statement.M(4, staus);
		}
		statement.c0(5, code ? 1L : 0L);
		// A fresh CancellationSignal is made on each call and passed to k3.w.g.a with false, where
		// the insert methods pass true to k3.w.g.b.
		final CancellationSignal signal = new CancellationSignal();
		return k3.w.g.a(this.database, false, signal, new Callable<List<LibraryProductV2>>() {
			@Override
			public List<LibraryProductV2> call() throws Exception {
				final Cursor query2 = k3.w.b0.b_2.b(SelreDexDaoImpl.this.database, statement, false, null);
				try {
					int columnIndexOrThrow = m.k(query2, "id");
					final int columnIndexOrThrow2 = m.k(query2, "name");
					final int columnIndexOrThrow3 = m.k(query2, "url");
					final int columnIndexOrThrow4 = m.k(query2, "linkText");
					final int columnIndexOrThrow5 = m.k(query2, "includeInShop");
					final int columnIndexOrThrow6 = m.k(query2, "isForeignProduct");
					final int columnIndexOrThrow7 = m.k(query2, "archived");
					final int columnIndexOrThrow8 = m.k(query2, "media_id");
					final int columnIndexOrThrow9 = m.k(query2, "media_cardId");
					final int columnIndexOrThrow10 = m.k(query2, "media_guideId");
					final int columnIndexOrThrow11 = m.k(query2, "media_type");
					final int columnIndexOrThrow12 = m.k(query2, "media_remoteExportedAssetUrl");
					final int columnIndexOrThrow13 = m.k(query2, "media_remoteOriginalAssetUrl");
					final int columnIndexOrThrow14 = m.k(query2, "media_hasAudio");
					final int columnIndexOrThrow15 = m.k(query2, "media_pageType");
					final int columnIndexOrThrow16 = m.k(query2, "media__key");
					// The list is sized from the cursor's row count so that it holds one entry per
					// row.
					final ArrayList arrayList = new ArrayList(query2.getCount());
					while (query2.moveToNext()) {
						String guideId;
						if (query2.isNull(columnIndexOrThrow)) {
							guideId = null;
						} else {
							guideId = query2.getString(columnIndexOrThrow);
						}
						String childrenCount;
						if (query2.isNull(columnIndexOrThrow2)) {
							childrenCount = null;
						} else {
							childrenCount = query2.getString(columnIndexOrThrow2);
						}
						String title2;
						if (query2.isNull(columnIndexOrThrow3)) {
							title2 = null;
						} else {
							title2 = query2.getString(columnIndexOrThrow3);
						}
						String tmpType;
						if (query2.isNull(columnIndexOrThrow4)) {
							tmpType = null;
						} else {
							tmpType = query2.getString(columnIndexOrThrow4);
						}
						// Any non-zero integer counts as true, so a stored 2 reads as true, the
						// same as 1.
						final boolean boolean1 = query2.getInt(columnIndexOrThrow5) != 0;
						final boolean boolean2 = query2.getInt(columnIndexOrThrow6) != 0;
						final boolean boolean3 = query2.getInt(columnIndexOrThrow7) != 0;
						MediaEntity mediaEntity;
						// A MediaEntity is made only when at least one of the nine media_ columns
						// is non-null; if all nine are null the product keeps a null mediaEntity.
						if (query2.isNull(columnIndexOrThrow8) && query2.isNull(columnIndexOrThrow9) && query2.isNull(columnIndexOrThrow10) && query2.isNull(columnIndexOrThrow11) && query2.isNull(columnIndexOrThrow12) && query2.isNull(columnIndexOrThrow13) && query2.isNull(columnIndexOrThrow14) && query2.isNull(columnIndexOrThrow15) && query2.isNull(columnIndexOrThrow16)) {
							mediaEntity = null;
						} else {
							mediaEntity = new MediaEntity();
							String tmpId;
							if (query2.isNull(columnIndexOrThrow8)) {
								tmpId = null;
							} else {
								tmpId = query2.getString(columnIndexOrThrow8);
							}
							mediaEntity.setMediaId((tmpId));
							String tmpCardId;
							if (query2.isNull(columnIndexOrThrow9)) {
								tmpCardId = null;
							} else {
								tmpCardId = query2.getString(columnIndexOrThrow9);
							}
							// Columns are copied to fields as the code pairs them: media_cardId
							// goes to localPath and media_guideId goes to sourceUrl.
							mediaEntity.localPath = tmpCardId;
							String tmpGuideId;
							if (query2.isNull(columnIndexOrThrow10)) {
								tmpGuideId = null;
							} else {
								tmpGuideId = query2.getString(columnIndexOrThrow10);
							}
							mediaEntity.sourceUrl = tmpGuideId;
							String tmpType2;
							if (query2.isNull(columnIndexOrThrow11)) {
								tmpType2 = null;
							} else {
								tmpType2 = query2.getString(columnIndexOrThrow11);
							}
							mediaEntity.type = mediaTypeConverter.toMediaType(tmpType2);
							String tmpRemoteExportedAssetUrl;
							if (query2.isNull(columnIndexOrThrow12)) {
								tmpRemoteExportedAssetUrl = null;
							} else {
								tmpRemoteExportedAssetUrl = query2.getString(columnIndexOrThrow12);
							}
							mediaEntity.thumbnailUrl = tmpRemoteExportedAssetUrl;
							String tmpRemoteOriginalAssetUrl;
							if (query2.isNull(columnIndexOrThrow13)) {
								tmpRemoteOriginalAssetUrl = null;
							} else {
								tmpRemoteOriginalAssetUrl = query2.getString(columnIndexOrThrow13);
							}
							mediaEntity.previewUrl = tmpRemoteOriginalAssetUrl;
							// media_hasAudio is read as an integer and stored in primary; any
							// non-zero value sets it to true.
							mediaEntity.primary = query2.getInt(columnIndexOrThrow14) != 0;
							final String tmpPageType;
							if (query2.isNull(columnIndexOrThrow15)) {
								tmpPageType = null;
							} else {
								tmpPageType = query2.getString(columnIndexOrThrow15);
							}
							mediaEntity.role = pageTypeConverter.toPageType(tmpPageType);
							String tmpKey;
							if (query2.isNull(columnIndexOrThrow16)) {
								tmpKey = null;
							} else {
								tmpKey = query2.getString(columnIndexOrThrow16);
							}
							mediaEntity.fileName = tmpKey;
						}
						// Constructor order is id, name, url, linkText, media, then includeInShop,
						// isForeignProduct and archived, which is not the column order above.
						arrayList.add(new LibraryProductV2(guideId, childrenCount, title2, tmpType, mediaEntity, boolean1, boolean2, boolean3));
					}
					return arrayList;
				} finally {
					// The cursor is closed and J is called on the statement whether mapping
					// finishes or throws.
					query2.close();
					statement.J();
				}
			}
		}, continuation);
	}

	@Override
	public Object storeLibraryProducts(final List<LibraryProductV2> libraryProductV2s, Continuation<? super Unit> continuation) {
		return m.A(this.database, new Function1<Continuation<? super Unit>, Object>() {
			@Override
			public Object invoke(Continuation<? super Unit> r) {
				// The product list and this DAO go to doStoreLibraryProducts inside the m.A
				// callback, as with the media save methods.
				return SelreDexDao.doStoreLibraryProducts(SelreDexDaoImpl.this, libraryProductV2s, r);
			}
		}, continuation);
	}

	@Override
	public Object countDrafts(final String userId, final boolean isPublic, Continuation<? super Integer> continuation) {
		return k3.w.g.b(this.database, true, new Callable<Integer>() {
			@Override
			public Integer call() throws Exception {
				// Parameters are bound before database.c(), so a binding failure never reaches the
				// c, o and g bracket.
				k3.y.a.f mStatement = clearProductStatement.a();
				mStatement.c0(1, (isPublic ? 1L : 0L));
				if (userId == null) {
					mStatement.x0(2);
				} else {
					mStatement.M(2, userId);
				}
				database.c();
				Integer result;
				try {
					// N's int result is boxed and returned only after database.o() has run; if N
					// throws, no value is returned.
					result = Integer.valueOf(mStatement.N());
					database.o();
				} finally {
					database.g();
					x_2 sharedStatement = clearProductStatement;
					// a_4 is reset to false only when a() returned the same object held in c; any
					// other statement leaves the flag as it was.
					if (mStatement == sharedStatement.c) {
						sharedStatement.a_4.set(false);
					}
				}
				return result;
			}
		}, continuation);
	}

	@Override
	public Object countPublishedDrafts(final String userId, final boolean isPublic, Continuation<? super Integer> continuation) {
		return k3.w.g.b(this.database, true, new Callable<Integer>() {
			@Override
			public Integer call() throws Exception {
				// Same steps as countDrafts, but with the statement from refreshState; binding
				// order is flag first, then user id.
				k3.y.a.f mStatement = refreshState.a();
				mStatement.c0(1, (isPublic ? 1L : 0L));
				if (userId == null) {
					mStatement.x0(2);
				} else {
					mStatement.M(2, userId);
				}
				database.c();
				Integer result;
				try {
					result = Integer.valueOf(mStatement.N());
					database.o();
				} finally {
					database.g();
					x_2 sharedStatement = refreshState;
					if (mStatement == sharedStatement.c) {
						sharedStatement.a_4.set(false);
					}
				}
				return result;
			}
		}, continuation);
	}

	@Override
	public Object countDraftsByName(final String userId, final String string, Continuation<? super Integer> continuation) {
		return k3.w.g.b(this.database, true, new Callable<Integer>() {
			@Override
			public Integer call() throws Exception {
				// Unlike the two count methods above, both parameters here are strings, and null
				// takes the x0 branch.
				k3.y.a.f mStatement = clearState.a();

				if (userId == null) {
					mStatement.x0(1);
				} else {
					mStatement.M(1, userId);
				}
				if (string == null) {
					mStatement.x0(2);
				} else {
					mStatement.M(2, string);
				}
				database.c();
				Integer result;
				try {
					result = Integer.valueOf(mStatement.N());
					database.o();
				} finally {
					database.g();
					x_2 sharedStatement = clearState;
					// Same identity check on c before resetting a_4, as in the other count
					// methods.
					if (mStatement == sharedStatement.c) {
						sharedStatement.a_4.set(false);
					}
				}
				return result;

				}

		}, continuation);
	}

	@Override
	public Object countDraftsById(final long id, Continuation<? super Integer> continuation) {
		return k3.w.g.b(this.database, true, new Callable<Integer>() {
			@Override
			public Integer call() throws Exception {
				// The single long id is bound at index 1 with no null case, because a primitive
				// long is passed.
				k3.y.a.f mStatement = clearAllStatement.a();
				mStatement.c0(1, (id));
				database.c();
				try {
					// The int result is returned from inside try, so database.g() and the a_4
					// reset in finally run after it is computed.
					int count = mStatement.N();
					database.o();
					return count;
				} finally {
					database.g();
					x_2 sharedStatement = clearAllStatement;
					if (mStatement == sharedStatement.c) {
						sharedStatement.a_4.set(false);
					}
				}

			}
		}, continuation);
	}

	/**
	 * Fills each list in card with the cards whose selreDexId equals that list's key, along with
	 * each card's media, products and cover. The lists are filled in place and nothing is
	 * returned.
	 */
	public final void attachCardsBySelreDexId(final k3.f.e<ArrayList<LocalCardWithRelations>> card) {
    	// When card.i() is true, no SQL is built and no list changes.
    	if (card.i()) {
            return;
        }
        // Large key sets are processed recursively in batches of 999
        if (card.n() > 999) {
            // Keys and values are copied in index order as j(i), o(i) pairs. For example, 2500
            // entries give batches of 999, 999 and 502, so the recursive call runs three times and
            // each batch is below the limit.
            k3.f.e<ArrayList<LocalCardWithRelations>> map = new k3.f.e<>(999);
            int tmpIndex = 0;
            int count = 0;
            final int limit = card.n();
            while (tmpIndex < limit) {
                map.k(card.j(tmpIndex), card.o(tmpIndex));
                ++tmpIndex;
                ++count;
                if (count == 999) {
                    this.attachCardsBySelreDexId(map);
                    map = new k3.f.e<>(999);
                    count = 0;
                }
            }
            // This handles the last partial batch; when the total is an exact multiple of 999,
            // count is 0 here and no empty batch is sent.
            if (count > 0) {
                this.attachCardsBySelreDexId(map);
            }
            return;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("SELECT `id`,`remoteId`,`selreDexId`,`title`,`orderno`,`stepNumber`,`type`,`linked_guide_id`,`linked_guide_title` FROM `LocalCardEntity` WHERE `selreDexId` IN (");
        // One binding is made per entry, so a batch never holds more than 999 parameters; keys are
        // bound at 1 through size in card's index order, for example three keys use bindings 1, 2
        // and 3.
        final int size = card.n();
        k3.w.b0.c.a(sb, size);
        sb.append(")");
        final u acquire = u.F(sb.toString(), size + 0);
        int bindingIndex = 1;
        for (int keyIndex = 0; keyIndex < card.n(); ++keyIndex) {
            acquire.c0(bindingIndex, card.j(keyIndex));
            ++bindingIndex;
        }
        final Cursor query = k3.w.b0.b_2.b(this.database, acquire, true, null);
        try {
            final int columnIndexOrThrow = m.j(query, "selreDexId");
            // If the result has no selreDexId column, the method returns and leaves every list
            // in card empty.
            if (columnIndexOrThrow == -1) {
                return;
            }
            final int columnIndexOrThrow2 = m.k(query, "id");
            final int columnIndexOrThrow3 = m.k(query, "remoteId");
            final int columnIndexOrThrow4 = m.k(query, "selreDexId");
            final int columnIndexOrThrow5 = m.k(query, "title");
            final int columnIndexOrThrow6 = m.k(query, "orderno");
            final int columnIndexOrThrow7 = m.k(query, "stepNumber");
            final int columnIndexOrThrow8 = m.k(query, "type");
            final int columnIndexOrThrow9 = m.k(query, "linked_guide_id");
            final int columnIndexOrThrow10 = m.k(query, "linked_guide_title");
            // All three maps are keyed by the card's own id column, not by selreDexId.
            final k3.f.e<ArrayList<LocalMediaEntityWithRelations>> tmpMapMedia = new k3.f.e<>(10);
            final k3.f.e<ArrayList<LocalProductV2InstanceEntity>> tmpMapProducts = new k3.f.e<>(10);
            final k3.f.e<LocalPlaceEntity> tmpMapCover = new k3.f.e<>(10);
            // The first pass only collects card ids: media and product lists are made once per id,
            // so a repeated id keeps its list, while the cover entry is always set to null.
            while (query.moveToNext()) {
                final long tmpKey = query.getLong(columnIndexOrThrow2);
                if (tmpMapMedia.g(tmpKey) == null) {
                    tmpMapMedia.k(tmpKey, new ArrayList<>());
                }
                final long tmpKey2 = query.getLong(columnIndexOrThrow2);
                if (tmpMapProducts.g(tmpKey2) == null) {
                    tmpMapProducts.k(tmpKey2, new ArrayList<>());
                }
                final long tmpKey3 = query.getLong(columnIndexOrThrow2);
                tmpMapCover.k(tmpKey3, null);
            }
            // Moves the cursor back before the first row, so the second loop walks the same rows
            // again after the related data is loaded.
            query.moveToPosition(-1);
            // All three loaders must run before the second pass, which reads their maps to build
            // each card's media, products and cover.
            this.loadByLocalCardId(tmpMapMedia);
            this.loadProductInstancesForCards(tmpMapProducts);
            this.loadPlacesByCardId(tmpMapCover);

            while (query.moveToNext()) {
                // Rows whose selreDexId is not a key in card are skipped.
                final ArrayList<LocalCardWithRelations> parent = card.g(query.getLong(columnIndexOrThrow));
                if (parent != null) {
                    LocalCardEntity tmpCard;
                    // tmpCard is left null only when all nine selected columns are null; otherwise
                    // a LocalCardEntity is built.
                    if (((query.isNull(columnIndexOrThrow2) && query.isNull(columnIndexOrThrow3) && query.isNull(columnIndexOrThrow4) && query.isNull(columnIndexOrThrow5) && query.isNull(columnIndexOrThrow6) && query.isNull(columnIndexOrThrow7) && query.isNull(columnIndexOrThrow8) && query.isNull(columnIndexOrThrow9) && query.isNull(columnIndexOrThrow10)))) {
                        tmpCard = null;
                    } else {
                        LinkedGuide tmpLinkedGuide;
                        // A LinkedGuide is made when either linked_guide column is present; the
                        // missing one stays null inside it.
                        if (query.isNull(columnIndexOrThrow9) && query.isNull(columnIndexOrThrow10)) {
                            tmpLinkedGuide = null;
                        } else {
                            String tmpGuideId;
                            if (query.isNull(columnIndexOrThrow9)) {
                                tmpGuideId = null;
                            } else {
                                tmpGuideId = query.getString(columnIndexOrThrow9);
                            }
                            String tmpTitle;
                            if (query.isNull(columnIndexOrThrow10)) {
                                tmpTitle = null;
                            } else {
                                tmpTitle = query.getString(columnIndexOrThrow10);
                            }
                            tmpLinkedGuide = new LinkedGuide(tmpGuideId, tmpTitle);
                        }
                        tmpCard = new LocalCardEntity();
                        // rowId is read directly from id with no null check, unlike the other
                        // nullable columns that follow.
                        tmpCard.rowId = query.getLong(columnIndexOrThrow2);
                        String tmpRemoteId;
                        if (query.isNull(columnIndexOrThrow3)) {
                            tmpRemoteId = null;
                        } else {
                            tmpRemoteId = query.getString(columnIndexOrThrow3);
                        }
                        tmpCard.remoteId = tmpRemoteId;
                        Long tmpSelreDexId;
                        if (query.isNull(columnIndexOrThrow4)) {
                            tmpSelreDexId = null;
                        } else {
                            tmpSelreDexId = query.getLong(columnIndexOrThrow4);
                        }
                        tmpCard.selreDexId = tmpSelreDexId;
                        String tmpTitle2;
                        if (query.isNull(columnIndexOrThrow5)) {
                            tmpTitle2 = null;
                        } else {
                            tmpTitle2 = query.getString(columnIndexOrThrow5);
                        }
                        tmpCard.title = tmpTitle2;
                        Integer tmpOrderno;
                        if (query.isNull(columnIndexOrThrow6)) {
                            tmpOrderno = null;
                        } else {
                            tmpOrderno = query.getInt(columnIndexOrThrow6);
                        }
                        tmpCard.orderno = tmpOrderno;
                        Integer tmpStepNumber;
                        if (query.isNull(columnIndexOrThrow7)) {
                            tmpStepNumber = null;
                        } else {
                            tmpStepNumber = query.getInt(columnIndexOrThrow7);
                        }
                        tmpCard.stepNumber = tmpStepNumber;
                        String tmpType;
                        if (query.isNull(columnIndexOrThrow8)) {
                            tmpType = null;
                        } else {
                            tmpType = query.getString(columnIndexOrThrow8);
                        }
						tmpCard.type = boolConverter.toCardType(tmpType);
                        tmpCard.linkedGuide = tmpLinkedGuide;
                    }
                    // If no media list exists for this card id, a new empty list is used, so the
                    // item never gets a null media or products list.
                    ArrayList<LocalMediaEntityWithRelations> tmpMediaEntitiesCollection = tmpMapMedia.g(query.getLong(columnIndexOrThrow2));
                    if (tmpMediaEntitiesCollection == null) {
                        tmpMediaEntitiesCollection = new ArrayList<>();
                    }
                    ArrayList<LocalProductV2InstanceEntity> tmpProductsCollection = tmpMapProducts.g(query.getLong(columnIndexOrThrow2));
                    if (tmpProductsCollection == null) {
                        tmpProductsCollection = new ArrayList<>();
                    }
                    // The cover can stay null, because the first pass stores null and only the
                    // loader can replace it.
                    final LocalPlaceEntity tmpCoverTmp = tmpMapCover.g(query.getLong(columnIndexOrThrow2));
                    final LocalCardWithRelations item = new LocalCardWithRelations();
                    x.u.c.j.e(tmpCard, "<set-?>");
                    item.card = tmpCard;
                    item.setMediaEntities(tmpMediaEntitiesCollection);
                    item.products = tmpProductsCollection;
                    item.cover = tmpCoverTmp;
                    // Items are added in cursor order, so a selreDexId with several cards gets
                    // them in the order the rows are returned.
                    parent.add(item);
                }
            }
        } finally {
            // The cursor is also closed on the early return when the selreDexId column is missing,
            // because that return is inside the try.
            query.close();
        }
    }

}
