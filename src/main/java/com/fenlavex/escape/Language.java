/*
 * Picks three prompt strings in one of five languages, once, in the constructor. The code is
 * matched by substring in the order pt, es, ru, pl, with English for anything else, so the first
 * match wins; Game passes the code from communicator.language.
 */
package com.fenlavex.escape;

public class Language
{
	String rate_game;
	String like_fb;
	String exit;
	
	public Language(String language)
	{
		// contains rather than equals, so any longer code that includes pt also selects
		// Portuguese, and pt is tested before the others.
		if(language.contains("pt"))
		{
			rate_game = "Gostaria de classificar este jogo? Significaria muito para nós, que o desenvolveu!";
			like_fb = "Como a nossa página no Facebook e será premiado com 200 Moedas de bônus, gostaria de fazê-lo agora?";
			exit = "Gostaria de sair do jogo? Todo o progresso será salvo";
		}
		else if(language.contains("es"))
		{
			rate_game = "¿Desea puntuar este juego? Significaría mucho para nosotros que lo desarrolló?";
			like_fb = "Al igual que nuestra página de Facebook y ser premiado con 200 monedas de bonificación, ¿le gustaría hacer ahora ?";
			exit = "¿Quieres salir del juego? Se guardarán todos los avances";
		}
		else if(language.contains("ru"))
		{
			rate_game = "Оценить игру? Ваша оценка очень важна для нас!";
			like_fb = "Лайкните наш Facebook и получите бонус в размере 200 Монет, хотите сделать это сейчас?";
			exit = "Выйти из игры? Прогресс будет сохранен.";
		}
		else if(language.contains("pl"))
		{
			rate_game = "Chcesz ocenić tę grę? Oznaczałoby to dużo dla nas, którzy rozwinięte to!";
			like_fb = "Jak nasz stronę Facebook i zostać nagrodzony 200 bonusowych monet, chcesz to zrobić teraz?";
			exit = "Czy chcesz wyjść z gry? Wszystkie postępy będą zapisywane";
		}
		else
		{
			rate_game = "Would you like to rate this game? It would mean alot to us who developed it!";
			like_fb = "Like our Facebook page and be awarded with 200 bonus Coins, would you like to do it now?";
			exit = "Would you like to exit the game? All progress will be saved";
		}
	}
}
