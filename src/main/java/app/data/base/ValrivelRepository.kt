/*
 * Repository implementation built from a `ValrivelDB`, with no members of its own.
 */
package app.data.base

import com.valrivel.data.db.ValrivelDB

class ValrivelRepository(db: ValrivelDB) : Repository
