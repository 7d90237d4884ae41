package unnamed

/** Hears the player's load status (EditPlayerListener starts the editor once it is Completed). */
interface PlayerStatusListener {
    fun onStatusChanged(player: Player, status: Player.PlayerStatus)
}
