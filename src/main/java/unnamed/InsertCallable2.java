/*
 * Inserts one image entity through the DAO's insert adapter inside a database transaction,
 * returning Unit when run as a Callable.
 */
package unnamed;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class InsertCallable2 implements Callable<Unit> {
    public final ImageDaoImpl dao;
    public final ImageEntity entity;

    public InsertCallable2(ImageDaoImpl imageDaoImpl, ImageEntity imageEntity) {
        this.dao = imageDaoImpl;
        this.entity = imageEntity;
    }

    @Override
    public Unit call() {
        ImageDaoImpl imageDaoImpl = this.dao;
        imageDaoImpl.database.beginTransaction();
        try {
            imageDaoImpl.insertAdapter.insert(this.entity);
            // The transaction is marked successful only after the insert returns; if the insert
            // throws, endTransaction in the finally block rolls it back.
            imageDaoImpl.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            imageDaoImpl.database.endTransaction();
        }
    }
}
